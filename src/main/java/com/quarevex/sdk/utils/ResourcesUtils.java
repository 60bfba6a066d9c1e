/*
 * Resolves colour, drawable and string resources through the application context held by
 * BaseApplication, so callers need no Context. BaseApplication.onCreate must have run before any
 * of these calls.
 */
package com.quarevex.sdk.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quarevex.sdk.base.BaseApplication;

public class ResourcesUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }

    public static Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(BaseApplication.getContext(), res);
    }

    public static String getString(int stringRes) {
        return BaseApplication.getContext().getString(stringRes);
    }
}
