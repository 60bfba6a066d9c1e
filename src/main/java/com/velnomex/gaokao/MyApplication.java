package com.velnomex.gaokao;

import com.quarevex.sdk.base.BaseApplication;
import com.tencent.bugly.Bugly;
import com.velnomex.gaokao.utils.PushUtils;

/**
 * The app's Application: holds the app context (getContext(), inherited from the SDK's
 * BaseApplication, which its context-free utils read too), starts push and Bugly.
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // The base onCreate runs first, so whatever BaseApplication sets up is in place before
        // push and Bugly start.
        super.onCreate();
        PushUtils.init(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
