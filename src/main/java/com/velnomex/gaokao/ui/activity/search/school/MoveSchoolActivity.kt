/*
 * Hosts a MoveFragment below a title bar, beside a filter drawer that is locked against swiping.
 * Filter groups arrive through setDrawerData but reach the FilterAdapter only when the drawer
 * opens. initDrawer must run before anything that touches adapter. While the drawer is open, the
 * system back press is swallowed.
 */
package com.velnomex.gaokao.ui.activity.search.school

import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.filter.FilterAdapter
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.ui.fragemnt.search.school.MoveFragment
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.DrawerMainUtils
import com.velnomex.gaokao.utils.DrawerRelyUtils
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil
import kotlinx.android.synthetic.main.activity_move_school.*

class MoveSchoolActivity : BaseCompatActivity() {

    var fragment: MoveFragment = MoveFragment.newInstance()
    // Starts empty, so opening the drawer before setDrawerData shows no groups; each setDrawerData
    // call replaces the list rather than merging into it.
    var data: List<FilterListBean<FilterTitleBean, FilterItemBean>> = mutableListOf()
    // Assigned in initDrawer, and reading it earlier throws UninitializedPropertyAccessException.
    lateinit var adapter: FilterAdapter

    override fun initView(savedInstanceState: Bundle?) {
        initWidget()
        initDrawer()
        loadRootFragment(R.id.move_school_fragment, fragment)

    }

    override fun getLayoutId(): Int = R.layout.activity_move_school


    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        DrawerRelyUtils.setBar(drawer_bar, height)
    }

    private fun initDrawer() {
        DrawerMainUtils.initDrawer(move_school_root)
        adapter = DrawerMainUtils.initAdapter(this, main_drawer_list)
        // A swipe cannot open the drawer; opening it has to come from code.
        move_school_root.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        move_school_root.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                // Reloads the stored list on every opening, so a setDrawerData call made since the
                // last opening shows up here.
                adapter.setData(data)
            }

            override fun onDrawerClosed(drawerView: View) {
                SoftHideKeyBoardUtil.hideSoftInput(move_school_root)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    // Stores the groups for the next opening without pushing them to the adapter now, and wires
    // main_drawer_reset and main_drawer_deter to clicks and the adapter.
    fun setDrawerData(data: MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>,
                      clicks: DrawerInterface.onDrawerClick) {
        this.data = data
        DrawerMainUtils.initXSelect(main_drawer_reset, main_drawer_deter, clicks, adapter)
    }

    fun setDrawer() {
        DrawerMainUtils.setDrawer(move_school_root)
    }

    fun resetClick() {
        // Works on the adapter's current list rather than the data field, then redraws every row
        // and scrolls back to the top.
        val data = adapter.getData()
        // uncheck every item of every filter group
        data.map { it.subList.map { item -> item.setIsCheck(false) } }
        adapter.notifyDataSetChanged()
        main_drawer_list.scrollTo(0, 0)
    }

    private fun initWidget() {

        setTitle("更多大学")
        setLeft(R.mipmap.ic_left_back, View.OnClickListener {
            // A true result means the fragment handled the press itself, so the activity stays
            // open.
            if (fragment.onBackPressedSupport())
                return@OnClickListener
            finish()
        })
        setRight(R.mipmap.ic_right_search, View.OnClickListener {
            fragment.disPop()
            startActivity(SearchSchoolActivity::class.java, Bundle())
        })
    }

    override fun onBackPressedSupport() {
        // While the drawer is open, super is skipped and the press goes no further.
        if (DrawerMainUtils.isDrawerOpen(move_school_root))
            return
        super.onBackPressedSupport()
    }
}
