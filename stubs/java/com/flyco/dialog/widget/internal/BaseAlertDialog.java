// Stand-in for FlycoDialog / FlycoAnimation: a small working replacement of the members this app calls.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T> extends BaseDialog<T> {
    protected int mBgColor = Color.WHITE;

    public BaseAlertDialog(Context context) {
        super(context, Gravity.CENTER);
    }
}
