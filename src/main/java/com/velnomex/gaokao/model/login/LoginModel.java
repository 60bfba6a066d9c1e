/*
 * Wraps the login-related server calls: login by type and openid, registration, and a request sent
 * for a mobile number. Each call builds a fresh map, turns it into the request argument with
 * Base64Param.jsonParam and composes RxHelper.rxSchedulerHelper onto the Api stream. The class
 * keeps no state between calls.
 */
package com.velnomex.gaokao.model.login;

import com.velnomex.gaokao.contract.LoginContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.login.LoginBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;
import com.quarevex.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel implements LoginContract.ILoginModel {

    public static LoginModel newInstance() {
        return new LoginModel();
    }

    /**
     * Both values are always put, even when null, because HashMap accepts null values.
     */
    @Override
    public Observable<BaseBean<LoginBean>> mLogin(String type, String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("openid", openId);
        return RetrofitHelper.createApi(Api.class)
                .login(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());

    }

    /**
     * openid and type are always sent. code, nickname and avatar are added only when
     * StringUtils.isEmpty is false for them, so an empty nickname omits the key instead of sending
     * an empty value. If all three are empty, the request carries just two keys.
     */
    @Override
    public Observable<BaseBean<LoginBean>> mRegiter(String openId, String type, String code, String nickname, String avatar) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("type", type);
        if (!StringUtils.isEmpty(code)) params.put("code", code);
        if (!StringUtils.isEmpty(nickname)) params.put("nickname", nickname);
        if (!StringUtils.isEmpty(avatar)) params.put("avatar", avatar);
        return RetrofitHelper.createApi(Api.class)
                .register(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * mobile and type are sent as given. The reply is typed as a raw BaseBean with no data type.
     */
    @Override
    public Observable<BaseBean> mCode(String mobile, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        return RetrofitHelper.createApi(Api.class)
                .code(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean> mLoginQQ() {
        return null;
    }

    @Override
    public Observable<BaseBean> mLoginWX() {
        return null;
    }

    @Override
    public Observable<BaseBean> mSuccess() {
        return null;
    }
}
