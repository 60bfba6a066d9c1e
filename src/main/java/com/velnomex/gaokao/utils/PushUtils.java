/*
 * Sets up Umeng push for the app. init configures the SDK, installs a notification click handler,
 * registers the vendor push channels and then registers the device. Once registration succeeds,
 * the alias stored under "skey" in SpUtils is bound to the device through setAlias, which callers
 * can also invoke later, for example after a new key is saved.
 */
package com.velnomex.gaokao.utils;

import android.app.Application;
import android.content.Context;

import com.quarevex.sdk.utils.SpUtils;
import com.quarevex.sdk.utils.StringUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushUtils {

    /**
     * Null until init runs, so setAlias does nothing before then.
     */
    private static PushAgent mPushAgent;

    /**
     * UMConfigure.init runs first so the agent is configured before getInstance and register; the
     * vendor channels are registered before the agent's own register call.
     */
    public static void init(Application context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "channel", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        mPushAgent = PushAgent.getInstance(context);
        // Each override only calls the default behaviour, so clicks are handled exactly as the
        // SDK's base handler does.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
            }
        });

        // 小米通道
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        // 华为通道
        HuaWeiRegister.register(context);
        // 魅族通道
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        // OPPO通道
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        // Registration completes asynchronously; on failure nothing happens, so no alias is set
        // and no retry is made here.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                setAlias(SpUtils.getString(context, "skey", ""));
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Empty aliases are skipped; the alias type is "skey", and the result callback is ignored.
     */
    public static void setAlias(String alias) {
        if (mPushAgent != null && !StringUtils.isEmpty(alias)) {
            mPushAgent.setAlias(alias, "skey", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                }
            });
        }
    }
}
