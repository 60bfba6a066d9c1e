/*
 * Shows the school selection screen for the rely feature. initView loads RelySelectSchoolFragment
 * with a "type" argument into fragment_layout and wires the back arrow to the support back
 * handler. The side drawer is handled through DrawerRelyUtils, always on the rely_select_root
 * DrawerLayout, for setup, open-state checks and status bar padding.
 */
package com.velnomex.gaokao.ui.activity.rely

import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.velnomex.gaokao.R
import com.velnomex.gaokao.ui.VerticalAnimator
import com.velnomex.gaokao.ui.fragemnt.rely.RelySelectSchoolFragment
import com.velnomex.gaokao.utils.DrawerInterface
import com.velnomex.gaokao.utils.DrawerRelyUtils
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil
import me.yokeyword.fragmentation.anim.FragmentAnimator

class RelySelectActivity : BaseCompatActivity(), DrawerInterface.DrawerInterFace {

    override fun getLayoutId(): Int {
        return R.layout.activity_rely_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        SoftHideKeyBoardUtil.assistActivity(this)
        setTitle(ResourcesUtils.getString(R.string.rely_select_title))
        setLeft(R.mipmap.ic_arrow_back_white, View.OnClickListener { onBackPressedSupport() })
        val b = Bundle()
        // This value is passed unchanged to the fragment through its arguments bundle.
        b.putString("type", "11")
        loadRootFragment(R.id.fragment_layout, RelySelectSchoolFragment.newInstance(b))
    }

    override fun initStatusBar(height: Int) {
        super.initStatusBar(height)
        // The same status bar height goes to drawer_bar, so the drawer content is offset like the
        // main layout.
        DrawerRelyUtils.setBar(findViewById(R.id.drawer_bar), height)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Fragment transitions in this activity use a vertical animation instead of the default
        // one.
        return VerticalAnimator()
    }

    override fun setDrawer() {
        DrawerRelyUtils.setDrawer(findViewById<DrawerLayout>(R.id.rely_select_root))
    }

    fun isDrawerOpen(): Boolean {
        // This looks up the drawer by id on each call, so it reflects the current open state of
        // the layout.
        return DrawerRelyUtils.isDrawerOpen(findViewById<DrawerLayout>(R.id.rely_select_root))
    }

    fun setDrawerMode(lockMode: Int) {
    }

    fun setRightType(text: String, type: Int, res: Int, onclick: View.OnClickListener) {
        // This exposes the base class setRight to the hosted fragments, which can then set the
        // right-hand title button.
        setRight(text, type, res, onclick)
    }
}
