// Stand-in for the Umeng push SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
// No push arrives here, so nothing calls these; the app's handler only calls super.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void launchApp(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
