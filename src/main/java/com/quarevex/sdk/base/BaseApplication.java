package com.quarevex.sdk.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the SDK's context-free utils and for getContext().
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until this application's onCreate has run.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
