/*
 * Pixel and screen measures for layout code.
 */
package com.quarevex.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.quarevex.sdk.base.BaseApplication;

public class DisplayUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // resource is missing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
