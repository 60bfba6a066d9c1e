/*
 * Reads and writes strings in the private preferences file named config.
 */
package com.quarevex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarevex.sdk.base.BaseApplication;

/**
 * Strings kept in the app's shared preferences; a null context means the application's.
 */
public class SpUtils {
    private static final String NAME = "config";

    public static String getString(Context ctx, String key, String defValue) {
        return sp(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        sp(ctx).edit().putString(key, value).apply();
    }

    private static SharedPreferences sp(Context ctx) {
        // Both methods use this lookup, so a read with a null context and a write with an activity
        // reach the same file.
        return (ctx == null ? BaseApplication.getContext() : ctx).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
