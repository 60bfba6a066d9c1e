/*
 * Sets up an end-side filter drawer. The drawer is locked against swiping and hides the keyboard
 * when it closes. A three-column grid list gets a FilterAdapter, and the reset and confirm views
 * forward clicks to an onDrawerClick callback using that adapter's selection. initAdapter has to
 * run before initXSelect, which takes its adapter.
 */
package com.velnomex.gaokao.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.filter.FilterAdapter
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.quarevex.sdk.utils.LogUtils
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil

object DrawerMainUtils {


    /**
     * 初始化抽屉
     */
    fun initDrawer(drawer: DrawerLayout) {
        //禁用侧滑
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        //抽屉的开关监听
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            // Hides the soft keyboard whenever the drawer finishes closing, whichever call closed
            // it.
            override fun onDrawerClosed(drawerView: View) {
                SoftHideKeyBoardUtil.hideSoftInput(drawer)
            }
            override fun onDrawerOpened(drawerView: View) {

            }
        })
    }


    /**
     * 设置两个 view 的样式和点击事件
     */
    fun initXSelect(reset : View?,deter : View?,clicks: DrawerInterface.onDrawerClick, adapter : FilterAdapter) {
        // Each view gets its own clickHint background; a null view is skipped here and also gets
        // no click listener below.
        reset?.background = XSelectUtils.clickHint(R.color.s_f6f6f6)
        deter?.background = XSelectUtils.clickHint(R.color.s_4786F2)
        reset?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The adapter never reports a null selection, so reset always goes through.
                if(adapter.getSelectFilterItemBean() != null){
                    clicks.resetClick()
                }
            }
        })
        deter?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm passes the adapter's selection to the callback.
                adapter.getSelectFilterItemBean().let{
                    clicks.deterClick(it)
                }
            }
        })
    }

    /**
     * 抽屉打开时关闭它并返回 true
     */
    fun isDrawerOpen(drawer: DrawerLayout): Boolean {
        // Returns true only after closing an open drawer, so a caller can treat its event as
        // handled; otherwise it returns false.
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
        // Toggles the end drawer. With swiping locked, this is the only path here that opens it.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END)
        } else {
            drawer.openDrawer(Gravity.END)
        }
    }

    /**
     * 关闭抽屉
     */
    fun closeDrawer(drawer: DrawerLayout) {
        drawer.closeDrawer(Gravity.END)
    }

    /**
     * 初始化展示抽屉的 recycle
     */
    fun initAdapter(activity: Activity?, list: RecyclerView): FilterAdapter {
        // The adapter starts on an empty list, so the drawer shows nothing until data reaches the
        // returned adapter.
        val listMap : MutableList<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()
        val adapter = FilterAdapter(listMap)
        try {
            val manager = GridLayoutManager(activity, 3)
            // In the 3-column grid, view type 1 takes one column and every other type takes a full
            // row; a title followed by five type-1 items gives a title row, a row of three, then a
            // row of two.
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

}
