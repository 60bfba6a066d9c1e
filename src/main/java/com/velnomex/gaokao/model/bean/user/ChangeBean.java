/*
 * Holds the user's profile as read-only values: head picture, nickname, three names and a province
 * id, with a toString that prints every field.
 */
package com.velnomex.gaokao.model.bean.user;

/**
 * The user's profile: name1 is the phone, name2 the WeChat nickname, name3 the QQ nickname.
 */
public class ChangeBean {

    private String headPic;
    private String nickname;
    private String name1;
    private String name2;
    private String name3;
    private String province_id;

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getName3() {
        return name3;
    }

    public String getProvince_id() {
        return province_id;
    }

    /**
     * Prints each field inside single quotes, so a null field shows as the text null between the
     * quotes.
     */
    @Override
    public String toString() {
        return "ChangeBean{headPic='" + headPic + "', nickname='" + nickname + "', name1='" + name1
                + "', name2='" + name2 + "', name3='" + name3 + "', province_id='" + province_id + "'}";
    }
}
