// Stand-in for the Umeng share SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
