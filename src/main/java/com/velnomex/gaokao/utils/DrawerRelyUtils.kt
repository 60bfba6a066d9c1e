/*
 * Sets up an end-side filter drawer that is locked against swiping, refreshes a tree-list adapter
 * each time it opens and hides the keyboard when it closes. Three builders attach a three-column
 * grid with FilterAdapter, RelyAddrFilterAdapter or RelySchProFilterAdapter, all sharing one span
 * rule. The remaining helpers style views, size a bar and open or close the drawer.
 */
package com.velnomex.gaokao.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.filter.AbsTreeListAdapter
import com.velnomex.gaokao.adapter.filter.FilterAdapter
import com.velnomex.gaokao.adapter.filter.RelyAddrFilterAdapter
import com.velnomex.gaokao.adapter.filter.RelySchProFilterAdapter
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.quarevex.sdk.utils.LogUtils
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil

object DrawerRelyUtils {


    /**
     * 初始化抽屉
     */
    fun initDrawer(drawer: DrawerLayout, adapter : AbsTreeListAdapter<FilterTitleBean, FilterItemBean>) {
        //禁用侧滑
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        //抽屉的开关监听
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            // Rebinding every row on open makes the list show any changes made to the adapter's
            // data while the drawer was closed.
            override fun onDrawerOpened(drawerView: View) {
                adapter.notifyDataSetChanged()
            }

            override fun onDrawerClosed(drawerView: View) {
                // Hides the soft keyboard once the drawer has fully closed.
                SoftHideKeyBoardUtil.hideSoftInput(drawer)
            }
        })
    }


    fun setBar(bar : View,height : Int){
        // Writes the height into the bar's existing layout params, so the bar must already have
        // them.
        bar.layoutParams.height = height
    }

    /**
     * 设置 view 的样式
     */
    fun initXSelect(input : View?,reset : View?,deter : View?,scroll : View?) {
        // Only styles the views: unlike DrawerMainUtils.initXSelect, no click listeners are set,
        // and null views are skipped.
        input?.background = XSelectUtils.inputBg()
        reset?.background = XSelectUtils.clickHint(R.color.s_f6f6f6)
        deter?.background = XSelectUtils.clickHint(R.color.s_4786F2)
    }


    /**
     * 抽屉打开时关闭它并返回 true
     */
    fun isDrawerOpen(drawer: DrawerLayout): Boolean {
        // Returns true only after closing an open drawer; otherwise it changes nothing and returns
        // false.
        if(drawer.isDrawerOpen(Gravity.END)){
            drawer.closeDrawer(Gravity.END)
            return true
        }
        return false
    }

    /**
     * 控制抽屉的打开和关闭
     */
    fun setDrawer(drawer: DrawerLayout) {
        // Toggles the end drawer; with swiping locked, this is how it gets opened.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END)
        } else {
            drawer.openDrawer(Gravity.END)
        }
    }

    /**
     * 初始化展示抽屉的 recycle
     */
    fun initAdapter(activity: Activity?, list: RecyclerView): FilterAdapter {
        // Same set-up as DrawerMainUtils.initAdapter: an empty list and three columns, where type
        // 1 takes one column and other types a full row. The adapter is returned even if set-up
        // throws.
        val listMap : MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
        val adapter = FilterAdapter(listMap)
        try {
            val manager = GridLayoutManager(activity, 3)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1)
                        1
                    else
                        3
                }
            }
            list.layoutManager = manager
            list.adapter = adapter
        } catch (e: Exception) {
            LogUtils.e("" + e.message)
        }
        return adapter
    }

    /**
     * 初始化展示抽屉的 recycle
     */
    fun initAddressAdapter(activity: Activity?, list: RecyclerView): RelyAddrFilterAdapter {
        val listMap : MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
        // Like initAdapter but with RelyAddrFilterAdapter. The span rule reads this adapter's view
        // types, so a header and four type-1 items give rows of 1, 3 and 1 items.
        val adapter = RelyAddrFilterAdapter(listMap)
        try {
            val manager = GridLayoutManager(activity, 3)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1)
                        1
                    else
                        3
                }
            }
            list.layoutManager = manager
            list.adapter = adapter
        } catch (e: Exception) {
            LogUtils.e("" + e.message)
        }
        return adapter
    }

    /**
     * 初始化展示抽屉的 recycle
     */
    fun initSchProAdapter(activity: Activity, list: RecyclerView, type : String): RelySchProFilterAdapter {
        val listMap : MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
        // Takes a non-null Activity and passes type to RelySchProFilterAdapter's constructor;
        // otherwise it is built like the other two grids.
        val adapter = RelySchProFilterAdapter(listMap,type)
        try {
            val manager = GridLayoutManager(activity, 3)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1)
                        1
                    else
                        3
                }
            }
            list.layoutManager = manager
            list.adapter = adapter
        } catch (e: Exception) {
            // Errors are only logged, and the returned adapter may then be unattached.
            LogUtils.e("" + e.message)
        }
        return adapter
    }

}
