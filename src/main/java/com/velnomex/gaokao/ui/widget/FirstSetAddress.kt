/*
 * Builds a centered dialog that is 85% of the screen wide, dims what is behind it to half, and
 * ignores outside taps until setTouchOutside changes that. Before showing, it rounds the
 * background with radius 20, wires the cross to dismiss, and installs matching slide-and-fade
 * animations for opening and closing. The optional button is only made visible by setBtn, and it
 * has no action until setOnClick gives it a listener.
 */
package com.velnomex.gaokao.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.xselector.XSelector
import com.velnomex.gaokao.R
import com.velnomex.gaokao.utils.XSelectUtils
import com.flyco.animation.BaseAnimatorSet
import com.flyco.dialog.utils.CornerUtils
import com.flyco.dialog.widget.internal.BaseAlertDialog

/**
 * Rounded alert dialog with a close cross and an optional button. init() shows it, and the setters
 * are chained on the dialog it returns, once its views exist.
 */
class FirstSetAddress(context: Context) : BaseAlertDialog<FirstSetAddress>(context) {
    /**
     * Root view kept from onCreateView so setUiBeforShow can give it the rounded background.
     */
    var mV: View? = null
    var mActivity :Context? = context
    override fun onCreateView(): View {
        widthScale(0.85f)
        window!!.setDimAmount(0.5f)
        setCanceledOnTouchOutside(false)
        mV = View.inflate(mContext, R.layout.dialog_first_setaddress, null)
        return mV!!
    }

    override fun setUiBeforShow() {
        mV?.setBackground(CornerUtils.cornerDrawable(mBgColor, 20f))

        findViewById<ImageView>(R.id.dialog_first_cross).background = XSelectUtils.clickHint(R.color.translucent)
        findViewById<ImageView>(R.id.dialog_first_cross).setOnClickListener { dismiss() }

        showAnim(AnimatorShow())
        dismissAnim(AnimatorDismiss())

    }

    fun init(): FirstSetAddress {
        show()
        return this
    }

    fun setTouchOutside(isTouchOut: Boolean): FirstSetAddress {
        setCanceledOnTouchOutside(isTouchOut)
        return this
    }

    fun setBtn(btn: String): FirstSetAddress {
        findViewById<TextView>(R.id.dialog_first_btn).setText(btn)
        findViewById<TextView>(R.id.dialog_first_btn).visibility = View.VISIBLE
        // Filled blue pill with radius 20 that turns to the divider color while pressed.
        XSelector.shapeSelector()
            .setShape(GradientDrawable.RECTANGLE)
            .defaultBgColor(R.color.s_4786F2)
            .pressedBgColor(R.color.list_divider_light)
            .radius(20f)
            .into(findViewById<TextView>(R.id.dialog_first_btn))
        return this
    }

    /**
     * Only sets the listener, so a tap does not dismiss the dialog unless the listener does it.
     * This call returns nothing, so it ends a chain.
     */
    fun setOnClick(onClick: View.OnClickListener) {
        findViewById<TextView>(R.id.dialog_first_btn).setOnClickListener(onClick)
    }

    class AnimatorShow: BaseAnimatorSet() {
        override fun setAnimation(view: View) {
            // Over 300 ms the view rises from 300 dp below while fading in. The distance in pixels
            // is 300 times density, for example 900 px at density 3. AnimatorDismiss runs the same
            // path in reverse.
            duration = 300L
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 300 * view.context.resources.displayMetrics.density, 0F),
                ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
            )
        }

    }

    class AnimatorDismiss : BaseAnimatorSet() {
        override fun setAnimation(view: View) {
            duration = 300L
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0F, 300 * view.context.resources.displayMetrics.density),
                ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)
            )
        }
    }

}
