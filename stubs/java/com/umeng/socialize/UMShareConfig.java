// Stand-in for the Umeng share SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
