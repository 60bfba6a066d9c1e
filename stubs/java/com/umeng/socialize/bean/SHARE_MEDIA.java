// Stand-in for the Umeng share SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
