package com.velnomex.gaokao.model.bean.login;

/**
 * Login or registration result: the user's keys and chosen province ("0" when none yet).
 */
public class LoginBean {

    private String uid;
    private String ukey;
    private String skey;
    /**
     * "0" is compared as a string, not parsed.
     */
    private String province_id;

    public String getUid() {
        return uid;
    }

    public String getUkey() {
        return ukey;
    }

    public String getSkey() {
        return skey;
    }

    public String getProvince_id() {
        return province_id;
    }
}
