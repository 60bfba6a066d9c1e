/*
 * Shows a school's detail screen: it reads the school id and starting tab from the launching
 * intent, asks the presenter for details and fills the header when vDetails is called, and hosts
 * four fragment tabs in a pager. The order in initView matters: loadData must run before initTab
 * so the fragments already hold the school id, and pager holds the requested tab before the pager
 * is built. The favorite button sends a collect request through the presenter. vCollect flips the
 * local isCollect flag only when it is called, then sends RxBusCode.UPDATA_COLLECT_SCHOOL on the
 * RxBus.
 */
package com.velnomex.gaokao.ui.activity.details

import android.os.Bundle
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.adapter.details.DetailsViewPagerAdapter
import com.velnomex.gaokao.contract.details.school.SchoolContract
import com.velnomex.gaokao.http.HttpHeader
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean
import com.velnomex.gaokao.presenter.details.school.SchoolPresenter
import com.velnomex.gaokao.ui.activity.login.LoginActivity
import com.velnomex.gaokao.ui.fragemnt.details.school.EnrollFragment
import com.velnomex.gaokao.ui.fragemnt.details.school.IntroFragment
import com.velnomex.gaokao.ui.fragemnt.details.school.ScoreFragment
import com.velnomex.gaokao.ui.fragemnt.details.school.SpecialFragment
import com.velnomex.gaokao.utils.CommonNavigatorHelper
import com.velnomex.gaokao.utils.GlideUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.google.android.material.appbar.AppBarLayout
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.StringUtils

import kotlinx.android.synthetic.main.activity_school_details.*

class SchoolDetailsActivity : BaseMVPCompatActivity<SchoolContract.ISchoolPresenter>(), SchoolContract.ISchoolView {

    // A new SchoolPresenter for this activity; this class receives the replies to its pDetails and
    // pCollect calls as the ISchoolView methods vDetails and vCollect.
    override fun initPresenter(): BasePresenter<*, *>? {
        return SchoolPresenter.newInstance()
    }
    // Index of the tab to open first, parsed from the intent in loadData and reset to 0 in initTab
    // when it is above the tab count.
    var pager = 0
    // School id from the intent, "0" when the extra is absent; it goes to the presenter and to
    // three of the four fragments, while the intro fragment gets its content from vDetails
    // instead.
    var school_id = "0"
    private var list = arrayListOf<CommonNavigatorHelper.CommonNavigatorBean>()
    // The fragments are created with the activity so loadData can hand them the id before initTab
    // puts them in the pager.
    private var introFragment = IntroFragment.newInstance()
    private var specialFragment = SpecialFragment.newInstance()
    private var enrollFragment = EnrollFragment.newInstance()
    private var scoreFragment = ScoreFragment.newInstance()

    override fun initView(savedInstanceState: Bundle?) {
        initWidget()
        loadData()
        initTab()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_school_details
    }

    // Local copy of the collected state; it is set from the details response and flipped on each
    // vCollect call.
    var isCollect = false

    private fun loadData() {
        // intent.extras!! throws if the activity is started without extras.
        school_id = intent.extras!!.getString("school_id", "0")
        // The starting tab arrives as a string, and toInt throws NumberFormatException for a
        // non-numeric value.
        pager = intent.extras!!.getString("school_pager", "0").toInt()
        mPresenter.pDetails(school_id)
        specialFragment.school_id = school_id
        enrollFragment.setSchoolId(school_id)
        scoreFragment.school_id = school_id
    }

    // Fills the header from the details response; each badge view is shown only when its flag is
    // true and is removed from the layout (GONE) otherwise.
    override fun vDetails(bean: SchoolBean) {
        GlideUtils.loadSchool(this, bean.logo,school_detail_image)
        details_title.text = bean.name
        school_detail_name.text = bean.name
        school_detail_level.visibility = if (bean.dual_class) View.VISIBLE else View.GONE
        school_detail_f985.visibility = if (bean.f985) View.VISIBLE else View.GONE
        school_detail_f211.visibility = if (bean.f211) View.VISIBLE else View.GONE
        school_detail_type.text = bean.type
        school_detail_address.text = bean.province_name
        isCollect = bean.iscollect
        setFavorite(isCollect)
        // The favorite click is wired here rather than in initWidget, so it works only after
        // details have loaded, and it is set again on each vDetails call.
        XSelectUtils.setClickHint(details_favorite, object : XSelectUtils.Throttle {
            override fun onClick() {
                // A user without a stored uid is sent to login, and no collect request is made.
                if (StringUtils.isEmpty(HttpHeader.getUid())) {
                    startActivity(LoginActivity::class.java)
                } else {
                    // Sends "1" while isCollect is true and "0" otherwise; the flag itself changes
                    // only in vCollect.
                    mPresenter.pCollect(school_id, if (isCollect) "1" else "0")
                }
            }
        })
        introFragment.setData(bean.content,bean.teacher)
    }

    // Toggles the flag, for example from false to true, then redraws the icon.
    override fun vCollect() {
        isCollect = !isCollect
        RxBus.get().send(RxBusCode.UPDATA_COLLECT_SCHOOL)
        setFavorite(isCollect)
    }

    // Draws the icon to the left of the button text and also closes the wait dialog, so both the
    // details path and the collect path end here.
    private fun setFavorite(collect : Boolean) {
        details_favorite.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtils.getDrawable(if (collect) R.mipmap.ic_right_uncollect else R.mipmap.ic_right_collect), null, null, null)
        hideWaitDialog()
    }

    private fun initWidget() {
        XSelectUtils.setClickHint(details_left, object : XSelectUtils.Throttle {
            override fun onClick() {
                finish()
            }
        })
        school_detail_level.background = XSelectUtils.inputBg()
        school_detail_f985.background = XSelectUtils.inputBg()
        school_detail_f211.background = XSelectUtils.inputBg()
        school_detail_appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
            // collapses; the app bar counts as fully collapsed when the offset's magnitude equals
            // the scroll_title height.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The divider is hidden when fully expanded or fully collapsed
                if (verticalOffset == 0 || Math.abs(scroll_title.height) == Math.abs(verticalOffset)) {
                    details_line.visibility = View.GONE
                } else {
                    details_line.visibility = View.VISIBLE
                }
            }
        })
    }

    // The order of these adds fixes the tab indices that pager refers to, from 0 for the intro
    // fragment to 3 for the score fragment.
    private fun initTab() {
        list.add(CommonNavigatorHelper.CommonNavigatorBean("简介","", introFragment))
        list.add(CommonNavigatorHelper.CommonNavigatorBean("开设专业","", specialFragment))
        list.add(CommonNavigatorHelper.CommonNavigatorBean("招生计划", "",enrollFragment))
        list.add(CommonNavigatorHelper.CommonNavigatorBean("各省分数线", "",scoreFragment))
        school_detail_pager.adapter = DetailsViewPagerAdapter(supportFragmentManager, list)
        school_detail_tab.navigator = CommonNavigatorHelper.mainCommonNavigator(this, list, school_detail_pager,false)
        CommonNavigatorHelper.bind(school_detail_tab, school_detail_pager)
        // With four tabs, for example, a pager value of 7 becomes 0.
        if (pager > list.size)
            pager = 0
        school_detail_pager.currentItem = pager
    }

}
