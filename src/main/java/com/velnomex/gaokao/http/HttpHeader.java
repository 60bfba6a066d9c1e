/*
 * Static accessors for request identity values. uid, ukey and skey are read from SpUtils
 * preferences on every call and default to "" when the key is absent, so values saved after login
 * show up on the next call. Device id and version come from RomUtils, and the platform is a
 * constant.
 */
package com.velnomex.gaokao.http;

import com.velnomex.gaokao.MyApplication;
import com.quarevex.sdk.utils.RomUtils;
import com.quarevex.sdk.utils.SpUtils;

public class HttpHeader {

    /**
     * Uid
     * 用户
     */
    public static String getUid() {
        return SpUtils.getString(MyApplication.getContext(), "uid", "");
    }

    /**
     * Imei
     * 设备编号 (包括Pad)
     */
    public static String getImei() {
        return RomUtils.getIMEI();
    }

    /**
     * Uuid
     * PC设备编号
     */

    public static String getUuid() {
        // Returns the same RomUtils.getIMEI() value as getImei.
        return RomUtils.getIMEI();
    }

    /**
     * ukey
     * 密钥，取自本地保存的值
     */

    public static String getUkey() {
        return SpUtils.getString(MyApplication.getContext(), "ukey", "");
    }

    /**
     * vkey
     * 软件版本
     */

    public static String getVkey() {
        return RomUtils.getVersionName();
    }

    /**
     * skey
     * 登陆态标志
     */

    public static String getSkey() {
        return SpUtils.getString(MyApplication.getContext(), "skey", "");
    }

    /**
     * plat
     * 平台标识，app 为 2
     */

    public static String getPlat() {
        return "2";
    }

}
