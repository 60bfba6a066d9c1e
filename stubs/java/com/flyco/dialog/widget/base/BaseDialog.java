// Stand-in for FlycoDialog / FlycoAnimation: a small working replacement of the members this app calls.
// A Dialog whose content comes from onCreateView(); setUiBeforShow() runs when the window is attached
// (after show() and whatever the caller did right after it), then the show animation plays. With a dismiss
// animation set, dismiss() closes the dialog when that animation ends.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T> extends Dialog {
    protected Context mContext;
    private float mWidthScale = 1;
    private final int mGravity;
    private BaseAnimatorSet mShowAnim, mDismissAnim;
    private View mContent;
    private boolean mDismissing;

    protected BaseDialog(Context context, int gravity) {
        super(context);
        mContext = context;
        mGravity = gravity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContent = onCreateView();
        setContentView(mContent);
        window.setLayout(mWidthScale >= 1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(mGravity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDismissing = false;
        setUiBeforShow();
        if (mShowAnim != null) mShowAnim.playOn(mContent, null);
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || !isShowing()) {
            super.dismiss();
        } else if (!mDismissing) {
            mDismissing = true;
            mDismissAnim.playOn(mContent, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseDialog.super.dismiss();
                }
            });
        }
    }
}
