/*
 * Drives the first main page: a looping image banner, one promoted picture, four shortcut entries,
 * a row of four hot schools and a transfer-school entry. initUI sets the title and, through
 * initClick, configures the banner, wires the click handlers and fills bottomHot. onLazyInitView
 * then asks the presenter for data with pHot. The presenter answers through vBanner, vPictureBean
 * and vHot, which bind the results into the views. vHot writes into bottomHot by index, so it
 * depends on initClick having filled that list first. The banner auto-scrolls only between
 * onSupportVisible and onSupportInvisible.
 */
package com.velnomex.gaokao.ui.fragemnt.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.main.FirstContract
import com.velnomex.gaokao.model.bean.main.FirstBean
import com.velnomex.gaokao.presenter.main.FirstPresenter
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity
import com.velnomex.gaokao.ui.activity.rely.RelyAddressActivity
import com.velnomex.gaokao.ui.activity.rely.RelyProfessionActivity
import com.velnomex.gaokao.ui.activity.rely.RelySchoolActivity
import com.velnomex.gaokao.ui.activity.rely.RelySelectActivity
import com.velnomex.gaokao.ui.activity.search.school.MoveSchoolActivity
import com.velnomex.gaokao.ui.widget.banner.BannerViewPager
import com.velnomex.gaokao.utils.GlideUtils
import com.velnomex.gaokao.utils.ParseUrlUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.base.fragment.BaseMVPCompatFragment
import com.quarevex.sdk.config.GlideApp
import com.quarevex.sdk.utils.DisplayUtils
import com.quarevex.sdk.utils.ResourcesUtils
import kotlinx.android.synthetic.main.fragment_main_first.view.*

/**
 *
 * @ Description : Gaokao第一个主页面
 */
class FirstFragment : BaseMVPCompatFragment<FirstContract.IFirstPresenter>(), FirstContract.IFirstView {

    // Replaced wholesale by vBanner; banner page clicks look up the id and url here by position,
    // so its order must match the list handed to the banner.
    private var bannerData = ArrayList<FirstBean.BannerBean>()
    // Holds exactly the four hot-school TextViews added in initClick; vHot indexes it by the
    // entry's position, so a fifth hot entry would throw IndexOutOfBoundsException.
    private var bottomHot = ArrayList<TextView>()

    override fun initUI(view: View, savedInstanceState: Bundle?) {
        setTitle(ResourcesUtils.getString(R.string.first_title))
        initClick()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.pHot()

        // Fixes the banner height at 160dp, converted to pixels by DisplayUtils.
        view!!.banner_view.layoutParams.height = DisplayUtils.dp2px(160F)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        view!!.banner_view.startLoop()
    }

    override fun vPictureBean(pictureBean: FirstBean.PictureBean) {
        // The promoted picture both shows the image and, on click, reports the ad id to the
        // presenter before opening its url.
        GlideUtils.loadPicture(mActivity, pictureBean.pic, view!!.iv)

        view!!.iv.setOnClickListener {
            mPresenter.pADClick(pictureBean.id)
            ParseUrlUtils.parse(mActivity as BaseCompatActivity, pictureBean.url)
        }
    }

    override fun vBanner(beanList: ArrayList<FirstBean.BannerBean>) {
        bannerData = beanList

        val list: ArrayList<Any?> = ArrayList()
        // Copies only the pic values, in the same order as bannerData, so banner page i maps back
        // to bannerData[i] in the click listener.
        for (i in 0 until bannerData.size) {
            list.add(beanList[i].pic)
        }
        view!!.banner_view.create(list)
    }

    override fun vHot(hot: List<FirstBean.FirstHotBean>) {
        /*学校图标*/
        val options = RequestOptions()
                .transform(CircleCrop())
                .placeholder(R.mipmap.ic_school_placeholder)
                .error(R.mipmap.ic_school_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        for ((index, b) in hot.withIndex()) {
            GlideApp.with(this@FirstFragment).asDrawable().load(b.logo).apply(options)
                    .override(bottomHot[index].measuredWidth * 2 / 3, bottomHot[index].measuredHeight * 2 / 3)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Places the loaded logo above the school name as the top compound
                            // drawable.
                            bottomHot[index].setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
                        }
                    })
            bottomHot[index].text = b.name

            XSelectUtils.setClickHint(bottomHot[index], object : XSelectUtils.Throttle {
                override fun onClick() {
                    val bundle = Bundle()
                    // The school detail page receives the school's id under the key "school_id".
                    bundle.putString("school_id", b.school_id)
                    startNewActivity(SchoolDetailsActivity::class.java, bundle)
                }
            })
        }
        // Closes the wait dialog only after the hot-school row has been bound.
        hideWaitDialog()
    }

    override fun initPresenter(): BasePresenter<*, *> = FirstPresenter.newInstance()

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        view!!.banner_view.stopLoop()
    }

    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        setStatusHeight(height)
    }

    private fun initClick() {
        /*轮播图*/
        view!!.banner_view.setInterval(3000)
                .setCanLoop(true).setAutoPlay(true)
                .setIndicatorColor(ResourcesUtils.getColor(R.color.s_888888), ResourcesUtils.getColor(R.color.s_4786F2))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setHolderCreator(FirstBannerHolderCreator)
                .setOnPageClickListener(object : BannerViewPager.OnPageClickListener {
                    override fun onPageClick(position: Int) {
                        // Reports the clicked banner's id, then opens its url, using the position
                        // as an index into bannerData.
                        mPresenter.pADClick(bannerData[position].id)
                        ParseUrlUtils.parse(mActivity as BaseCompatActivity, bannerData[position].url)

                    }
                })

        /*功能点击*/
        XSelectUtils.setClickHint(view!!.tv1, object : XSelectUtils.Throttle {
            override fun onClick() {
                startLogin(RelySelectActivity::class.java)
            }
        })
        XSelectUtils.setClickHint(view!!.tv2, object : XSelectUtils.Throttle {
            override fun onClick() {
                startLogin(RelyAddressActivity::class.java)
            }
        })
        XSelectUtils.setClickHint(view!!.tv3, object : XSelectUtils.Throttle {
            override fun onClick() {
                startLogin(RelySchoolActivity::class.java)
            }
        })
        XSelectUtils.setClickHint(view!!.tv4, object : XSelectUtils.Throttle {
            override fun onClick() {
                startLogin(RelyProfessionActivity::class.java)
            }
        })

        /*添加热门学校控件*/
        bottomHot.add(view!!.first_bottom_tab1)
        bottomHot.add(view!!.first_bottom_tab2)
        bottomHot.add(view!!.first_bottom_tab3)
        bottomHot.add(view!!.first_bottom_tab4)

        /*转学专区的点击事件*/
        XSelectUtils.setClickHint(view!!.first_move, object : XSelectUtils.Throttle {
            override fun onClick() {
                startNewActivity(MoveSchoolActivity::class.java)
            }

        })
    }

    /**
     * 打开目标页面
     *
     * @param clz 目标页面
     */
    private fun startLogin(clz: Class<*>) {
        // Only forwards to startNewActivity without any extra check, so it behaves the same as a
        // direct call.
        startNewActivity(clz)
    }

    override fun getLayoutId(): Int = R.layout.fragment_main_first

    companion object {
        fun newInstance(): FirstFragment {
            // The fragment receives an empty arguments bundle and reads none of its values.
            val bundle = Bundle()
            val fragment = FirstFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
