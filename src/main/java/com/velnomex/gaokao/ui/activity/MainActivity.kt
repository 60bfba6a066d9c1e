/*
 * Hosts four root fragments switched by a bottom tab bar, plus a side drawer that shows filter
 * lists on behalf of those fragments. initView registers with RxBus and a connectivity receiver,
 * creates or restores the fragments, builds the tabs and the drawer adapter, then calls the
 * presenter; onDestroy removes both registrations. Drawer data comes in through setDrawerData as a
 * ListUtils.deepCopy and is handed to the adapter each time the drawer opens. deterClick copies
 * the adapter's data back out. Back presses are ignored while the drawer is open; otherwise a
 * second press within WAIT_TIME exits.
 */
package com.velnomex.gaokao.ui.activity

import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.filter.FilterAdapter
import com.velnomex.gaokao.contract.main.MainContract
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.model.bean.filter.FilterListBean
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean
import com.velnomex.gaokao.presenter.main.MainPresenter
import com.velnomex.gaokao.ui.activity.set.SetAddressActivity
import com.velnomex.gaokao.ui.fragemnt.main.FirstFragment
import com.velnomex.gaokao.ui.fragemnt.main.FourFragment
import com.velnomex.gaokao.ui.fragemnt.main.SencdFragment
import com.velnomex.gaokao.ui.fragemnt.main.ThirdFragment
import com.velnomex.gaokao.ui.widget.BottomBar
import com.velnomex.gaokao.ui.widget.BottomBarTab
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.DrawerMainUtils
import com.velnomex.gaokao.utils.DrawerRelyUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.receiver.NetworkChang
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.rxbus.Subscribe
import com.quarevex.sdk.utils.ListUtils
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil
import com.quarevex.sdk.utils.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_main.*

import me.yokeyword.fragmentation.ISupportFragment

class MainActivity : BaseMVPCompatActivity<MainContract.IMainPresenter>() {
    /**
     * Starts at zero, so the first back press always gives a gap far above WAIT_TIME and lands in
     * the hint branch.
     */
    private var touch:Long = 0//上次按返回键的时间

    lateinit var adapter:FilterAdapter

    /**
     * Indexed by FIRST..FOUR, which match the bottom tab positions, so tab callbacks can index
     * this array directly with a position.
     */
    private var mFragments = arrayOfNulls<BaseCompatFragment>(4)//find的Fragment

    /**
     * Empty until setDrawerData runs; it reaches the adapter only when the drawer opens.
     */
    var data:List<FilterListBean<FilterTitleBean, FilterItemBean>> = ArrayList()

    /**网络监听广播*/
    private var networkChang:NetworkChang?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return MainPresenter.newInstance()
    }

    override fun initView(savedInstanceState: Bundle?) {
        RxBus.get().register(this)

        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        networkChang = NetworkChang()
        // The same receiver instance is unregistered in onDestroy.
        registerReceiver(networkChang, filter)
        initFragment()
        initTab()

        // This must be set before setDrawerData is called, because that method passes the adapter
        // to initXSelect.
        adapter = DrawerMainUtils.initAdapter(this,main_drawer_list)

        // Locked closed, so edge swipes cannot open the drawer.
        main_root.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        main_root.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }
            override fun onDrawerOpened(drawerView: View) {
                // Reassigned on every open, so the list shows whatever setDrawerData stored most
                // recently.
                adapter.data  = data
            }
            override fun onDrawerClosed(drawerView: View) {
                SoftHideKeyBoardUtil.hideSoftInput(main_root)
            }
            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        mPresenter.pConfig()
    }

    override fun initStatusBar(barHeight: Int) {
        super.initStatusBar(barHeight)
        DrawerRelyUtils.setBar(drawer_bar,barHeight)
    }

    //初始化Fragment
    private fun initFragment(){
        // After the activity is recreated, the fragments already exist. Looking them up avoids
        // adding a second set to the container.
        var firstFragment:BaseCompatFragment? = findFragment(FirstFragment::class.java)
        if (firstFragment == null) {
            mFragments[FIRST] = FirstFragment.newInstance()
            mFragments[SECOND] = SencdFragment.newInstance()
            mFragments[THIRD] = ThirdFragment.newInstance()
            mFragments[FOUR] = FourFragment.newInstance()
            // Shows the FIRST fragment and loads the other three hidden in the same container.
            loadMultipleRootFragment(R.id.main_fragment_view, FIRST,mFragments[FIRST],mFragments[SECOND],mFragments[THIRD],mFragments[FOUR])
        } else {
            // 这里库已经做了Fragment的恢复工作,不需要额外的处理
            mFragments[FIRST] = firstFragment
            mFragments[SECOND] = findFragment(SencdFragment::class.java)
            mFragments[THIRD] = findFragment(ThirdFragment::class.java)
            mFragments[FOUR] = findFragment(FourFragment::class.java)
        }
    }

    //设置抽屉
    fun setDrawer(){
        DrawerMainUtils.setDrawer(main_root)
    }

    /**关闭抽屉*/
    fun closeDrawer(){
        DrawerMainUtils.closeDrawer(main_root)
    }

    /**抽屉是否打开*/
    fun isDrawerOpen():Boolean{
        return DrawerMainUtils.isDrawerOpen(main_root)
    }

    /**设置抽屉数据*/
    fun setDrawerData(datas:List<FilterListBean<FilterTitleBean, FilterItemBean>> , clicks: DrawerInterface.onDrawerClick){
        // Stores a copy rather than the caller's list. The copy is then passed through
        // DrawerInterface.isExpand, and the reset and confirm views are wired to clicks.
        data = ListUtils.deepCopy(datas)
        DrawerInterface.isExpand(data)

        DrawerMainUtils.initXSelect(main_drawer_reset,main_drawer_deter,clicks,adapter)
    }

    fun resetClick(){
        adapter.notifyDataSetChanged()
        // Returns the list to the top after the adapter redraws.
        main_drawer_list.scrollTo(0, 0)
    }

    fun deterClick():MutableList<FilterListBean<FilterTitleBean, FilterItemBean>>{
        // Returns a copy of the adapter's current rows, so the caller gets the drawer state as it
        // was at confirm time.
        return ListUtils.deepCopy(adapter.data)
    }

    fun showAddress(){
        startActivity(SetAddressActivity::class.java)
    }

    private fun initTab(){
        main_tab_view
                .addItem(BottomBarTab(this, R.mipmap.ic_main_home_s, getString(R.string.main_first),R.mipmap.ic_main_home_u))
                .addItem(BottomBarTab(this, R.mipmap.ic_main_school_s, getString(R.string.main_sencd),R.mipmap.ic_main_school_u))
                .addItem(BottomBarTab(this, R.mipmap.ic_main_profession_s, getString(R.string.main_third),R.mipmap.ic_main_profession_u))
                .addItem(BottomBarTab(this, R.mipmap.ic_main_user_s, getString(R.string.main_four),R.mipmap.ic_main_user_u))

        main_tab_view.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabSelected(position: Int, prePosition: Int) {
                // Both positions are tab indexes, which line up with mFragments slots.
                showHideFragment(mFragments[position],mFragments[prePosition])
            }

            override fun onTabUnselected(position: Int) {
            }

            override fun onTabReselected(position: Int) {
            }
        })

    }

    @Subscribe(code = RxBusCode.LOGIN_OUT)
    fun rxBusLoginOut(){
        // currentItemPosition is read before setCurrentItem changes it. This is how the fragment
        // on screen is the one that gets hidden.
        showHideFragment(mFragments[FIRST], mFragments[main_tab_view.currentItemPosition])
        main_tab_view.setCurrentItem(0)
    }

    override fun onBackPressedSupport() {
        // While the drawer is open, a back press neither exits nor shows the hint.
        if (isDrawerOpen())
            return
        // Example: a press at t=10000 stores touch. A press at 11500 gives 1500 < 2000 and exits.
        // A press at 12500 instead gives 2500, shows the hint again and resets touch.
        if (System.currentTimeMillis() - touch < WAIT_TIME){
            ActivityCompat.finishAfterTransition(this)
            finish()
            // After finishing, the process is ended 200 ms later on the main thread.
            Observable.timer(200,TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { System.exit(0) }
        }else {
            touch = System.currentTimeMillis()
            ToastUtils.showToast("再按一次退出")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkChang)
        // Pairs with the register call at the start of initView.
        RxBus.get().unRegister(this)
    }

    companion object {
        /**
         * Milliseconds allowed between the two back presses that exit.
         */
        private val WAIT_TIME:Long = 2000

        private val FIRST = 0
        private val SECOND = 1
        private val THIRD = 2
        private val FOUR = 3
    }

}
