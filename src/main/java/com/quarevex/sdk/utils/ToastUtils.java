/*
 * Shows a short toast of the given text using the application context, so callers pass none.
 */
package com.quarevex.sdk.utils;

import android.widget.Toast;

import com.quarevex.sdk.base.BaseApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
