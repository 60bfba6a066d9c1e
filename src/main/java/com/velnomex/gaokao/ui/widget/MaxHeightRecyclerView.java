/*
 * Caps the RecyclerView's measured height at a maximum taken from XML by handing the superclass an
 * AT_MOST spec. With no positive cap, it measures as usual.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.velnomex.gaokao.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight = 0;

    /**
     * Without attributes, mMaxHeight stays 0 and onMeasure never changes the spec.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // match_parent and wrap_content come back as negative values, which the > 0 check in
        // onMeasure then ignores.
        mMaxHeight = ta.getLayoutDimension(R.styleable.MaxHeightRecyclerView_mhrvMaxHeight, mMaxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // 设置了最大高度时，高度不超过该值
        heightSpec = mMaxHeight > 0
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;

        super.onMeasure(widthSpec, heightSpec);
    }
}
