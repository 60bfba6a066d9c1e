// Stand-in for the Umeng share SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
// getPlatformInfo reports, on the main thread, onStart and then onComplete for the chosen platform with a
// fixed profile: "uid" and "openid" ("openid_qq" / "openid_weixin"), "name" and "iconurl" (empty).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Never opens the QQ or WeChat app, unlike Umeng.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> data = new HashMap<>();
                String openid = "openid_" + platform.name().toLowerCase();
                data.put("uid", openid);
                data.put("openid", openid);
                data.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
                data.put("iconurl", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
