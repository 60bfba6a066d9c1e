/*
 * A FrameLayout holding an inflated filter layout whose TextView shows the text, color and gravity
 * read from XML attributes, over a background from XSelectUtils. The two-argument constructor
 * reads the attributes before init, which copies those fields into the view. The one-argument
 * constructor skips them, leaving the text null, the color 0 (fully transparent) and the gravity
 * 0. A checked-change listener can be stored.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.utils.XSelectUtils;

public class FilterView extends FrameLayout {

    private String text;
    private int gravity = 0;
    private int textColor = 0;
    private Context mContext;

    public FilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Must run before init, since init copies these fields into the TextView.
        initAttrs(attrs);
        init();
    }

    private void init() {
        // With a null root, the XML layout parameters of the layout's root are not applied;
        // addView gives it the default parameters instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_filter_root, null);
        addView(view);
        TextView textView = view.findViewById(R.id.filter_text);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(gravity);
        setBackground(XSelectUtils.clickHint(R.color.translucent));
    }


    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FilterView);
            text = typedArray.getString(R.styleable.FilterView_filterText);
            // The default gravity is left and centered.
            gravity = typedArray.getInteger(R.styleable.FilterView_filterTextGravity, Gravity.LEFT | Gravity.CENTER);
            textColor = typedArray.getColor(R.styleable.FilterView_filterTextColor, getResources().getColor(R.color.s_000000));
            // Recycling returns the array for reuse, so it is done after all three values are
            // read.
            typedArray.recycle();
        }
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClick() {
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isOpen);
    }

}
