package com.velnomex.gaokao.utils;

/**
 * App keys for WeChat and QQ sign-in. Placeholders: set the real keys for a release.
 */
public class TripartiteUtils {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}
