package com.quarevex.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "quarevex";
    private static final int MAX_LENGTH = 3000;

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * Logs a long text (a JSON body) in pieces, as the log cuts long lines.
     */
    public static void l(String msg) {
        // Pieces of 3000 chars: a 7000-char text logs as 3000, 3000 and 1000. Empty text logs
        // nothing.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.d(TAG, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
