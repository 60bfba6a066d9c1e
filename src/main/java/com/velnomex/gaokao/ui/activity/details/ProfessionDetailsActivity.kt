/*
 * Shows one major's details in a collapsing header above three tab pages, and toggles whether the
 * major is a favourite. initWidget reads special_id and special_pager from the intent and passes
 * the id to two fragments. initTab then builds the pager and tab bar, and the presenter is asked
 * for details, which refreshView puts into the header and the explain fragment. initWidget must
 * run first, because it sets specialId and pager for the later steps. A favourite tap goes to the
 * presenter, and its success callback vCollect flips the state and broadcasts
 * UPDATA_COLLECT_PROFES.
 */
package com.velnomex.gaokao.ui.activity.details

import android.os.Bundle
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.details.DetailsViewPagerAdapter
import com.velnomex.gaokao.contract.details.profession.ProfessionContract
import com.velnomex.gaokao.http.HttpHeader
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.detail.profession.ProfessBean
import com.velnomex.gaokao.presenter.details.profession.ProfessionPresenter
import com.velnomex.gaokao.ui.activity.login.LoginActivity
import com.velnomex.gaokao.ui.fragemnt.details.profession.ProfessionCollegeFragment
import com.velnomex.gaokao.ui.fragemnt.details.profession.ProfessionExplainFragment
import com.velnomex.gaokao.ui.fragemnt.details.profession.ProfessionTionFragment
import com.velnomex.gaokao.utils.CommonNavigatorHelper
import com.velnomex.gaokao.utils.XSelectUtils
import com.google.android.material.appbar.AppBarLayout
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.StringUtils

import kotlinx.android.synthetic.main.activity_profession_details.*

/**
 * 专业详情页
 */
class ProfessionDetailsActivity : BaseMVPCompatActivity<ProfessionContract.IProfessionPresenter>(),
    ProfessionContract.IProfessionView {
    //收藏状态
    private var isCollect = false
    // Stays "0" until initWidget reads the intent.
    private var specialId = "0"
    //加载第几页位置
    private var pager = 0
    var list: ArrayList<CommonNavigatorHelper.CommonNavigatorBean> = arrayListOf()

    // The fragments are created along with the activity, so initWidget and refreshView can give
    // them the id and content directly.
    private val professionTionFragment = ProfessionTionFragment.newInstance()
    private val professionExplainFragment = ProfessionExplainFragment.newInstance()
    private val professionCollegeFragment = ProfessionCollegeFragment.newInstance()

    override fun initView(savedInstanceState: Bundle?) {
        initWidget()
        initTab()
        mPresenter.pDetails(specialId)
    }

    /**
     * 初始页面
     */
    private fun initWidget() {
        // Both extras are read as strings, and the intent must carry extras. special_pager must be
        // numeric text, because toInt throws otherwise.
        specialId = intent.extras!!.getString("special_id", "0")
        pager = intent.extras!!.getString("special_pager", "0").toInt()
        XSelectUtils.setClickHint(details_left, object : XSelectUtils.Throttle {
            override fun onClick() {
                finish()
            }
        })
        professionTionFragment.special_id = specialId
        professionCollegeFragment.special_id = specialId
        profession_detail_appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                // The divider is hidden when the header is fully expanded (offset 0) or when the
                // offset's size equals scroll_title1's height, and shown in between. For example,
                // with a height of 120, an offset of -120 hides it and -60 shows it.
                if (verticalOffset == 0 || Math.abs(scroll_title1.getHeight()) == Math.abs(verticalOffset)) {
                    details_line.setVisibility(View.GONE)
                } else {
                    details_line.setVisibility(View.VISIBLE)
                }
            }

        })
    }

    /**
     * 展示实例
     */
    override fun refreshView(bean: ProfessBean) {
        details_title.setText(bean.name)
        profession_name.setText(bean.name)
        profession_code.setText(bean.code)
        profession_degree.setText(bean.degree)
        profession_year.setText(bean.limit_year)
        profession_batch.setText(bean.level1_id)
        profession_type.setText(bean.level2_name)
        profession_type1.setText(bean.level3_name)
        // The starting favourite state comes from the server's response.
        isCollect = bean.iscollect
        setFavorite(isCollect)
        // 判断是否登录 点击收藏按钮
        XSelectUtils.setClickHint(details_favorite, object : XSelectUtils.Throttle {
            override fun onClick() {
                // An empty uid means no user is logged in, so the login screen opens instead.
                if (StringUtils.isEmpty(HttpHeader.getUid())) {
                    startActivity(LoginActivity::class.java)
                } else {
                    // Sends "1" when the major is currently a favourite and "0" otherwise. The
                    // presenter decides what each value does.
                    mPresenter.pCollect(specialId, if (isCollect) "1" else "0")
                }
            }
        })
        professionExplainFragment.setData(bean.is_what, bean.learn_what, bean.do_what)
    }

    /**
     * 设置收藏
     */
    private fun setFavorite(iscollect: Boolean) {
        // Picks the icon from the state and places it on the left, with no top, right or bottom
        // drawables.
        details_favorite.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesUtils.getDrawable(if (iscollect) R.mipmap.ic_right_uncollect else R.mipmap.ic_right_collect),
            null, null, null
        )
        // Dismisses any wait dialog here, so both the first load and each toggle end with it
        // hidden.
        hideWaitDialog()
    }

    /**
     * 展示收藏
     */
    override fun vCollect() {
        // The broadcast lets screens subscribed to this code reload their lists.
        RxBus.get().send(RxBusCode.UPDATA_COLLECT_PROFES)
        // The state is flipped locally after the presenter reports success, without fetching the
        // details again.
        isCollect = !isCollect
        setFavorite(isCollect)
    }

    override fun initPresenter(): BasePresenter<*, *> {
        return ProfessionPresenter.newInstance()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_profession_details
    }

    /**
     * 初始化标签填充
     */
    private fun initTab() {
        // This order fixes the page indices, so special_pager 0 selects the intro, 1 the
        // explanation and 2 the colleges.
        list.add(CommonNavigatorHelper.CommonNavigatorBean("专业简介", "", professionTionFragment))
        list.add(CommonNavigatorHelper.CommonNavigatorBean("专业详解", "", professionExplainFragment))
        list.add(CommonNavigatorHelper.CommonNavigatorBean("开设院校", "", professionCollegeFragment))
        profession_detail_pager.adapter = DetailsViewPagerAdapter(
            supportFragmentManager,
            list
        )
        profession_detail_tab.setNavigator(
            CommonNavigatorHelper.mainCommonNavigator(
                this,
                list,
                profession_detail_pager, true
            )
        )
        // Keeps the tab indicator in step with swipes on the pager.
        CommonNavigatorHelper.bind(profession_detail_tab, profession_detail_pager)
        // A requested page above the tab count falls back to 0, so "5" opens the first tab.
        if (pager > list.size)
            pager = 0
        profession_detail_pager.currentItem = pager
    }

}
