/*
 * A NestedScrollView with no added behaviour whose only constructor is the (Context, AttributeSet)
 * one that layout inflation calls.
 */
package com.quarevex.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CompatNestedScrollView extends NestedScrollView {

    public CompatNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
