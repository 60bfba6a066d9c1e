/*
 * Describes the heading of one filter group. It carries the selected options and an icon resource,
 * and being Serializable it can be written with Java serialization. mCheckOption has no default,
 * so every constructor call must pass it, possibly as null.
 */
package com.velnomex.gaokao.model.bean.filter

import com.velnomex.gaokao.R

import java.io.Serializable

/**
 * 列表过滤标题
 */
class FilterTitleBean(
        var _ID: Int = 0,
        var mTitle: String = "",
        var mDesc: String = "",
        var mCheckOption: List<FilterItemBean>?,// 指定被选中的option
        var isMultiCheck: Boolean = false,// 是否多选，默认false
        var resou: Int = R.mipmap.ic_arrow_close)// 标题旁的icon，默认收起箭头
    : Serializable {

    /**
     * Prints all six properties, including the option list through its own toString.
     */
    override fun toString(): String {
        return "FilterTitleBean(_ID=$_ID, mTitle='$mTitle', mDesc='$mDesc', mCheckOption=$mCheckOption, isMultiCheck=$isMultiCheck, resou=$resou)"
    }
}
