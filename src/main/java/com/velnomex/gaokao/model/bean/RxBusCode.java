/*
 * Integer event codes for an event bus. They cover login and logout, profile field changes and
 * favourite-list refreshes, and every value is distinct, so receivers can switch on them.
 */
package com.velnomex.gaokao.model.bean;

public class RxBusCode {

    //登陆状态
    public final static int LOGIN_USER = 5000;
    //退出登陆
    public final static int LOGIN_OUT = 4000;

    //修改名字
    public final static int CHANFE_NAME = 5010;
    //修改电话
    public final static int CHANFE_PHONE = 5011;
    //修改微信
    public final static int CHANFE_WX = 5012;
    //修改QQ
    public final static int CHANFE_QQ = 5013;
    //修改头像
    public final static int CHANFE_IMAGE = 5014;

    //更新收藏学校
    public final static int UPDATA_COLLECT_SCHOOL = 5015;
    //更新收藏专业
    public final static int UPDATA_COLLECT_PROFES = 5016;

}
