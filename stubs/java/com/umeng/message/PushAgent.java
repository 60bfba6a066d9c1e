// Stand-in for the Umeng push SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
// Registration succeeds locally with a device token kept in the SharedPreferences "umeng_push"
// ("device_token"); aliases are kept there too, under "alias_" + type.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final SharedPreferences mPrefs;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent(context);
        return sInstance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    /**
     * Calls back at once with a local random token; Umeng's comes from its server.
     */
    public void register(IUmengRegisterCallback callback) {
        String token = mPrefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        mPrefs.edit().putString("alias_" + type, alias).apply();
        callBack.onMessage(true, "alias set");
    }
}
