// Stand-in for FlycoDialog / FlycoAnimation: a small working replacement of the members this app calls.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomBaseDialog<T> extends BaseDialog<T> {
    public BottomBaseDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }
}
