/*
 * Bottom sheet dialog holding a wheel picker. The view is inflated from dialog_enroll_bottom, and
 * the wheel gets an ArrayWheelAdapter before showing. show() first reshapes the window into a
 * full-width strip pinned to the bottom with a light dim.
 */
package com.velnomex.gaokao.ui.widget

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velnomex.gaokao.R
import com.flyco.dialog.widget.base.BottomBaseDialog
import com.quarevex.sdk.utils.DisplayUtils
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

class EnrollBottomDialog1(mContext: Activity) : BottomBaseDialog<EnrollBottomDialog1>(mContext) {

    private var view: View? = null
    var addressWheel: WheelView<String>

    init {
        addressWheel  = findViewById<CWheelView<String>>(R.id.dialog_enroll_address) as WheelView<String>


    }

    override fun onCreateView(): View {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_enroll_bottom, null)

        return view!!
    }

    override fun setUiBeforShow() {
        addressWheel.setWheelAdapter(ArrayWheelAdapter(mContext))

    }

    override fun show() {
        setWindow(window)
        super.show()
    }

    private fun setWindow(win: Window?) {
        win!!.setDimAmount(0.3f)
        val layoutParams = win.attributes
        win.decorView.setPadding(0, 0, 0, 0)
        // Screen width minus 0.1, truncated to an Int: 1080 px becomes 1079.9 and then 1079, so
        // the strip is one pixel narrower than the screen.
        layoutParams.width = (DisplayUtils.getScreenWidthPixels(mContext as Activity) - 0.1).toInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        win.attributes = layoutParams
    }

}
