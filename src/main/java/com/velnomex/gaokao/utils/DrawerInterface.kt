/*
 * Declares the filter drawer's confirm/reset callback and a drawer toggle callback, plus a helper
 * that sets each filter group's expanded flag from the positions of its checked items.
 */
package com.velnomex.gaokao.utils

import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean

class DrawerInterface {

    interface onDrawerClick {
        fun deterClick(list: List<FilterListBean<FilterTitleBean, FilterItemBean>>)
        fun resetClick()
    }

    interface DrawerInterFace {
        fun setDrawer()
    }


    companion object {
        /**
         * 选中项超出默认显示数量时展开该分组
         */
        fun isExpand(
            list: List<FilterListBean<FilterTitleBean, FilterItemBean>>
        ): List<FilterListBean<FilterTitleBean, FilterItemBean>> {
            for (i in list.indices) {
                if (list[i].subList.size > list[i].minCount) {
                    for (j in list[i].subList.indices) {
                        if (list[i].subList[j].isCheck) {
                            // Later checked items overwrite earlier ones, so the highest checked
                            // index decides: with minCount 6 and items 2 and 8 checked, isExpand
                            // ends true.
                            list[i].isExpand = j >= list[i].minCount
                        }
                    }
                }
            }
            return list
        }
    }

}
