/*
 * Builds a centered hint dialog, 85% of screen width with a half dim, that ignores outside taps by
 * default. Its title, content and buttons appear only when their setters run on the dialog
 * returned by init(). Left and right form an outlined-and-filled pair, while setBtn gives a single
 * pill button, and each button setter makes its button dismiss the dialog. The setOnClick
 * overloads swap in caller listeners, so they must come after the button setters.
 */
package com.velnomex.gaokao.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.xselector.XSelector
import com.velnomex.gaokao.R
import com.flyco.animation.BaseAnimatorSet
import com.flyco.dialog.utils.CornerUtils
import com.flyco.dialog.widget.internal.BaseAlertDialog

class TitleButtonDialog(context: Context) : BaseAlertDialog<TitleButtonDialog>(context) {
    /**
     * Root view from onCreateView, which setUiBeforShow gives a background rounded at radius 15.
     */
    private var mV: View? = null
    /**
     * Constructor context, which setLeft uses to resolve its text color. It must not be null
     * there.
     */
    var mActivity: Context? = context

    override fun onCreateView(): View {
        widthScale(0.85f)
        window!!.setDimAmount(0.5f)
        setCanceledOnTouchOutside(false)
        mV = View.inflate(mContext, R.layout.dialog_title_button, null)
        return mV!!
    }

    override fun setUiBeforShow() {
        mV?.setBackground(CornerUtils.cornerDrawable(mBgColor, 15f))
        showAnim(AnimatorShow())
        dismissAnim(AnimatorDismiss())
    }


    /**
     * Shows the dialog first so the views the setters look up by id already exist, then returns it
     * for chaining.
     */
    fun init(): TitleButtonDialog {
        show()
        return this
    }

    fun setTouchOutside(isTouchOut: Boolean): TitleButtonDialog {
        setCanceledOnTouchOutside(isTouchOut)
        return this
    }

    fun setTitle(title: String): TitleButtonDialog {
        findViewById<TextView>(R.id.dialog_hint_title).setText(title)
        findViewById<TextView>(R.id.dialog_hint_title).visibility = View.VISIBLE
        return this
    }

    fun setContent(content: String): TitleButtonDialog {
        findViewById<TextView>(R.id.dialog_hint_content).setText(content)
        findViewById<TextView>(R.id.dialog_hint_content).visibility = View.VISIBLE
        return this
    }

    fun setLeft(left: String): TitleButtonDialog {
        findViewById<TextView>(R.id.dialog_hint_left).setText(left)
        findViewById<TextView>(R.id.dialog_hint_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.dialog_hint_left).setTextColor(ContextCompat.getColor(mActivity!!, R.color.s_4786F2))

        // Outlined look: white fill with a 1-wide dashed blue border (dashes 7, gaps 3) that turns
        // to the divider color when pressed.
        XSelector.shapeSelector()
            .setShape(GradientDrawable.RECTANGLE)
            .defaultBgColor(R.color.white)
            .dashLine(1, R.color.s_4786F2, 7f, 3f)
            .pressedBgColor(R.color.list_divider_light)
            .radius(6f)
            .into(findViewById<TextView>(R.id.dialog_hint_left))
        // By default the button just closes the dialog. A later setOnClick replaces this listener
        // rather than adding to it.
        findViewById<TextView>(R.id.dialog_hint_left).setOnClickListener { dismiss() }
        return this
    }

    fun setRight(right: String): TitleButtonDialog {
        findViewById<TextView>(R.id.dialog_hint_right).setText(right)
        findViewById<TextView>(R.id.dialog_hint_right).visibility = View.VISIBLE
        XSelector.shapeSelector()
            .setShape(GradientDrawable.RECTANGLE)
            .defaultBgColor(R.color.s_4786F2)
            .pressedBgColor(R.color.list_divider_light)
            .radius(6f)
            .into(findViewById<TextView>(R.id.dialog_hint_right))
        findViewById<TextView>(R.id.dialog_hint_right).setOnClickListener { dismiss() }
        return this
    }

    fun setBtn(btn: String): TitleButtonDialog {
        findViewById<TextView>(R.id.dialog_hint_btn).setText(btn)
        findViewById<TextView>(R.id.dialog_hint_btn).visibility = View.VISIBLE
        XSelector.shapeSelector()
            .setShape(GradientDrawable.RECTANGLE)
            .defaultBgColor(R.color.s_4786F2)
            .pressedBgColor(R.color.list_divider_light)
            .radius(20f)
            .into(findViewById<TextView>(R.id.dialog_hint_btn))
        findViewById<TextView>(R.id.dialog_hint_btn).setOnClickListener { dismiss() }
        return this
    }

    /**
     * With one listener only the right button changes. With two, the first goes to the right
     * button and the second to the left. Any other count changes nothing. A call with a single
     * listener argument picks the non-vararg overload below, so the one-listener branch runs only
     * when an array is spread in.
     */
    fun setOnClick(vararg onClick: View.OnClickListener) {
        if (onClick.size == 1) {
            findViewById<TextView>(R.id.dialog_hint_right).setOnClickListener(onClick[0])
        } else if (onClick.size == 2) {
            findViewById<TextView>(R.id.dialog_hint_right).setOnClickListener(onClick[0])
            findViewById<TextView>(R.id.dialog_hint_left).setOnClickListener(onClick[1])
        }
    }

    /**
     * Replaces the dismiss listener that setBtn installed, so the dialog stays open on tap unless
     * this listener dismisses it.
     */
    fun setOnClick(onClick: View.OnClickListener) {

        findViewById<TextView>(R.id.dialog_hint_btn).setOnClickListener(onClick)
    }

    class AnimatorShow: BaseAnimatorSet() {
        override fun setAnimation(view: View) {
            // Over 300 ms the view slides up from 300 times density pixels below while fading in,
            // and AnimatorDismiss plays the reverse.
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
