/*
 * Drives the login screen by sending login, registration and verification-code requests through
 * the model from getModel and reporting the results to the view. Successful login and registration
 * both save uid, ukey and skey in shared preferences, tag crash reports with the uid, set the push
 * alias from skey and pass the province id to vSuccess. QQ and WeChat sign-in first fetch the
 * platform profile through the view's social API, then register with its openid, name and icon.
 * Each subscription is registered with mRxManager, and errors go to
 * RxHelper.consumerThrowable(mIView).
 */
package com.velnomex.gaokao.presenter.login;

import com.velnomex.gaokao.MyApplication;
import com.velnomex.gaokao.contract.LoginContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.login.LoginBean;
import com.velnomex.gaokao.model.login.LoginModel;
import com.velnomex.gaokao.utils.PushUtils;
import com.velnomex.gaokao.utils.TripartiteUtils;
import com.quarevex.sdk.helper.RxHelper;
import com.quarevex.sdk.utils.SpUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginPresenter extends LoginContract.ILoginPresenter {

    @Override
    protected LoginContract.ILoginModel getModel() {
        return LoginModel.newInstance();
    }

    public static LoginPresenter newInstance() {
        return new LoginPresenter();
    }

    @Override
    public void pLogin(final String type, final String openid) {
        // If the model is null, no request is sent and the view gets no callback.
        if (mIModel == null) {
            return;
        }

        mRxManager.register(mIModel.mLogin(type, openid).subscribe(new BaseConsumer<LoginBean>() {
            @Override
            public void onSuccees(BaseBean<LoginBean> bean) {
                // Only code 1 counts as a logged-in user; any other code that reaches onSuccees
                // sends the view to registration with the same openid.
                if (bean.getCode() == 1) {
                    LoginBean data = bean.getData();
                    String uid = data.getUid();
                    // The key names uid, ukey and skey are also written by pRegiter's success
                    // handler, so a rename must be made in both places.
                    SpUtils.putString(MyApplication.getContext(), "uid", uid);
                    SpUtils.putString(MyApplication.getContext(), "ukey", data.getUkey());
                    SpUtils.putString(MyApplication.getContext(), "skey", data.getSkey());
                    CrashReport.setUserId(uid);
                    // The push alias is set from the skey, not from the uid.
                    PushUtils.setAlias(data.getSkey());
                    // The view may have detached while the request was in flight, so it is checked
                    // again before use.
                    if (mIView != null) {
                        mIView.vSuccess(data.getProvince_id());
                    }
                } else {
                    if (mIView != null) {
                        mIView.startRegister(openid);
                    }
                }
            }
        }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pLoginQQ() {
        // "3" is the type code that reaches pRegiter for this platform through the medium
        // parameter.
        pLoginTripartite(SHARE_MEDIA.QQ, "3");
    }

    @Override
    public void pLoginWX() {
        pLoginTripartite(SHARE_MEDIA.WEIXIN, "2");
    }

    @Override
    public void pRegiter(String openid, String type, String code, String nickname, String avatar) {
        if (mIModel == null) {
            return;
        }

        // Every response that reaches onSuccees here is treated as a registered user, with no code
        // check. It then runs the same storage steps as a code-1 login.
        mRxManager.register(mIModel.mRegiter(openid, type, code, nickname, avatar).subscribe(new BaseConsumer<LoginBean>() {
            @Override
            public void onSuccees(BaseBean<LoginBean> bean) {
                LoginBean data = bean.getData();

                String uid = data.getUid();
                SpUtils.putString(MyApplication.getContext(), "uid", uid);
                SpUtils.putString(MyApplication.getContext(), "ukey", data.getUkey());
                SpUtils.putString(MyApplication.getContext(), "skey", data.getSkey());
                CrashReport.setUserId(uid);
                PushUtils.setAlias(data.getSkey());
                if (mIView != null) {
                    mIView.vSuccess(data.getProvince_id());
                }
            }
        }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pCode(String phone, String type) {
        if (mIModel == null) {
            return;
        }

        // A raw BaseConsumer is used because the response body is never read. Only the countdown
        // matters.
        mRxManager.register(mIModel.mCode(phone, type).subscribe(new BaseConsumer() {
            @Override
            public void onSuccees(BaseBean bean) {
                mIView.startTimer();
            }

            @Override
            public void onWarning(BaseBean bean) {
                // A warning also starts the timer, after the base handling in super.onWarning has
                // run.
                super.onWarning(bean);
                mIView.startTimer();
            }
        }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pSuccess() {

    }

    @Override
    public void onStart() {

    }

    private void pLoginTripartite(SHARE_MEDIA share_media, final String medium) {
        // The platform keys are set on every call, just before the profile request.
        PlatformConfig.setWeixin(TripartiteUtils.WX_APP_ID, TripartiteUtils.WX_APP_SECRET);
        PlatformConfig.setQQZone(TripartiteUtils.QQ_APP_ID, TripartiteUtils.QQ_APP_KEY);

        // The view must be attached here, because its UM API and context are read synchronously.
        // The results arrive later through the listener.
        mIView.getUMApi().getPlatformInfo(mIView.getContext(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The openid, name and iconurl values from the profile map go straight to pRegiter
                // with an empty verification code. Its success handler then saves the session like
                // a normal login.
                pRegiter(map.get("openid"), medium, "", map.get("name"), map.get("iconurl"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }
}
