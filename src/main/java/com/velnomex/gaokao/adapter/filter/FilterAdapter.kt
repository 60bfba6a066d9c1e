/*
 * Binds a two-level filter list, where each group has a title row with an expand toggle and each
 * child is a checkbox option. Clicking a level "1" or level "2" option reloads the options of the
 * groups that follow from DBUtils, so the groups form a cascade. It then applies the group's
 * checking rule to the option's flag. The last level-1 id is kept between clicks for that cascade,
 * and getSelectFilterItemBean later gathers the groups that hold checked options.
 */
package com.velnomex.gaokao.adapter.filter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.velnomex.gaokao.R
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.utils.DBUtils
import com.quarevex.sdk.utils.ResourcesUtils

class FilterAdapter(treeList: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>) : AbsTreeListAdapter<FilterTitleBean, FilterItemBean>(treeList) {

    override fun groupLayoutId() = R.layout.widget_open_title

    override fun subLayoutId() = R.layout.widget_open_item

    override fun onBindGroupHolder(holder: GroupItemViewHolder?, title: FilterTitleBean?, groupIndex: Int, position: Int, isEnableExpand: Boolean) {

        var titleLayout = holder?.itemView?.findViewById<View>(R.id.open_title_layout)
        var titleTxt = holder?.itemView?.findViewById<TextView>(R.id.open_title_text)
        var titleOpen = holder?.itemView?.findViewById<TextView>(R.id.open_title_open)
        var titleImg = holder?.itemView?.findViewById<ImageView>(R.id.open_title_image) as ImageView

        titleTxt?.apply { this.text = "${title?.mTitle ?: "一级标题"}" }
        // The label follows the stored isExpand flag, which the click handler below updates.
        titleOpen?.apply { this.text = if (data[groupIndex].isExpand) "收起" else "展开" }
        titleImg.background = if (title != null) ResourcesUtils.getDrawable(title.resou) else null
        if (isEnableExpand) {
            titleOpen?.visibility = View.VISIBLE
            titleImg.visibility = View.VISIBLE
            titleLayout?.setOnClickListener {
                // toggleMoreHide's result decides the arrow and the stored flag; the drawable is
                // only read again when the row is rebound.
                if (toggleMoreHide(groupIndex)) {
                    title?.resou = R.mipmap.ic_arrow_open
                    data[groupIndex].isExpand = true
                } else {
                    title?.resou = R.mipmap.ic_arrow_close
                    data[groupIndex].isExpand = false
                }
            }
        } else {
            titleOpen?.visibility = View.GONE
            titleImg.visibility = View.GONE
            titleLayout?.setOnClickListener { }
        }
    }

    override fun onBindSubHolder(holder: SubItemViewHolder?, child: FilterItemBean?, subIndex: Int, groupIndex: Int, position: Int) {
        if (child == null) return
        var itemCheckBox = holder?.itemView?.findViewById<CheckBox>(R.id.open_item_text)
        itemCheckBox?.apply { this.text = child.title }
        itemCheckBox?.apply { this.isChecked = child.isCheck }
        itemCheckBox?.setOnClickListener {
            // The cascade runs before the checking rule. A level "1" option loads level-2 options
            // into the next group and level-3 options, with its id as pid, into the group after
            // that. A level "2" option reloads only the next group, using the remembered level-1
            // id as pid. Those later groups must exist.
            if (child.isOnClick) {
                if (child.level == "1") {
                    level2ID = child.id
                    setLevel(child.id, "", groupIndex + 1, "2")
                    setLevel("", child.id, groupIndex + 2, "3")
                } else if (child.level == "2") {
                    setLevel(child.id, level2ID, groupIndex + 1, "3")
                }
                initGroupItemStatus()
            }
            // The CheckBox has already toggled itself when the listener runs, so this is the state
            // the user asked for.
            var checked = itemCheckBox.isChecked
            if (data[groupIndex].groupDao.isMultiCheck) {
                // Clicking clears the group and keeps only this item checked
                if (checked) {
                    data[groupIndex].subList?.map { it.isCheck = false }
                } else {
                    checked = true
                }
            } else if (!checked) {
                // The last checked item of the group cannot be unchecked
                var temp = arrayListOf<FilterItemBean>()
                // The child is still counted here because its bean flag has not changed yet. With
                // two checked, unchecking one gives size 2 and it stays unchecked; if it is the
                // only one, size 1 forces it back to checked.
                for (i in 0 until data[groupIndex].subList.size) {
                    var bean = data[groupIndex].subList[i]
                    if (bean.isCheck) {
                        temp.add(data[groupIndex].subList[i])
                    }
                }
                checked = temp.size == 1
            }
            child.isCheck = checked
            notifyDataSetChanged()
        }
    }

    /**
     * Id of the last clicked level-1 option, used as pid for level-3 loads; empty until a level-1
     * click.
     */
    private var level2ID = ""

    private fun setLevel(id: String, pid: String, groupIndex: Int, level: String) {
        var list = DBUtils.queryProsOrBatchList(id, pid, level)
        data[groupIndex].subList = list
        // For example, minCount 6 with 8 loaded options makes the group expandable, while 6 or
        // fewer do not.
        data[groupIndex].isEnableExpand = list.size > data[groupIndex].minCount
    }

    private var selectList = arrayListOf<FilterListBean<FilterTitleBean, FilterItemBean>>()

    /**
     * Clears and refills the same selectList on each call and returns the live group objects. Only
     * groups with a checked option are kept, and their checked options are written into
     * groupDao.mCheckOption.
     */
    fun getSelectFilterItemBean(): MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> {
        selectList.clear()
        data.map { x ->
            var temp = arrayListOf<FilterItemBean>()
            x.subList.map { y ->
                if (y.isCheck) temp.add(y)
            }
            if (temp.size > 0) {
                x.groupDao.mCheckOption = temp
                selectList.add(x)
            }
        }
        return selectList
    }
}
