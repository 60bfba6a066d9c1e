/*
 * A WheelView with setCWheelAdapter, which passes a CBaseWheelAdapter of the same item type to the
 * base setWheelAdapter.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wx.wheelview.widget.WheelView;

/**
 * A WheelView whose rows come from a CBaseWheelAdapter.
 */
public class CWheelView<T> extends WheelView<T> {

    public CWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCWheelAdapter(CBaseWheelAdapter<T> adapter) {
        setWheelAdapter(adapter);
    }
}
