/*
 * Inflates a row layout with two text views and adds it to this FrameLayout. The left text, right
 * hint and the two compound drawables come from XML attributes, which are read before inflation.
 * Callers can later replace either text and read the right one back. Clicks are attached to the
 * inflated root, not to the frame itself.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnomex.gaokao.R;

public class LinearFourView extends FrameLayout {

    private Context mContext;

    private View root;

    private TextView tv1;
    private TextView tv2;

    private String left;
    private String right;

    private Drawable drawable1;
    private Drawable drawable2;

    public LinearFourView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LinearFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initAttrs must run before init, because init copies these fields into the freshly
        // inflated views. The one-argument constructor skips it, so all four fields stay null
        // there.
        initAttrs(attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        root = inflater.inflate(R.layout.widget_iv_tv_iv, null);
        tv1 = root.findViewById(R.id.linear_four_left);
        tv2 = root.findViewById(R.id.linear_four_right);

        tv1.setText(left);
        // The right attribute becomes only a hint, so getRightText returns an empty string until
        // setRightText is called.
        tv2.setHint(right);

        // Relative start/end slots make the icons follow layout direction. Intrinsic bounds mean
        // the drawables need no size set beforehand.
        if (drawable1 != null) tv1.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable1, null, null, null);
        if (drawable2 != null) tv2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable2, null);

        addView(root);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.LinearFourView);

            left = typedArray.getString(R.styleable.LinearFourView_lfTextLeft);
            right = typedArray.getString(R.styleable.LinearFourView_lfTextRight);

            drawable1 = typedArray.getDrawable(R.styleable.LinearFourView_lfDrawableLeft);
            drawable2 = typedArray.getDrawable(R.styleable.LinearFourView_lfDrawableRight);
            // The values copied out above stay usable after the TypedArray is recycled.
            typedArray.recycle();
        }
    }

    public void setLeftText(String text) {
        tv1.setText(text);
    }

    public void setRightText(String text) {
        tv2.setText(text);
    }

    public String getRightText() {
        return tv2.getText().toString();
    }

    public void setOnClick(OnClickListener onClick) {
        root.setOnClickListener(onClick);
    }
}
