/*
 * Handles account binding: pCode asks for a verification code for a phone number, pBind submits an
 * openId, type, code and nickname, and pThird fetches the user's profile from a social platform
 * through UMShareAPI. pCode and pBind show a wait dialog before subscribing and hide it again from
 * the BaseConsumer callbacks they override, while success goes to vCode or vBind. pThird works
 * through a listener rather than an Rx stream, and only its completion reaches the view, as vThird
 * with the openid and name.
 */
package com.velnomex.gaokao.presenter.user;

import android.app.Activity;

import com.velnomex.gaokao.contract.user.ChangeAccountContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.user.ChangeAccountModel;
import com.velnomex.gaokao.utils.TripartiteUtils;
import com.quarevex.sdk.helper.RxHelper;
import com.quarevex.sdk.utils.LogUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ChangeAccountPresenter extends ChangeAccountContract.IChangeAccountPresenter{

    public static ChangeAccountPresenter newInstance() {
        return new ChangeAccountPresenter();
    }

    @Override
    protected ChangeAccountContract.IChangeAccountMode getModel() {
        return ChangeAccountModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pCode(String phone) {
        if (mIModel == null || mIView == null)
            return;
        mIView.showWaitDialog("");
        mRxManager.register(mIModel.mCode(phone)
                .subscribe(new BaseConsumer() {
                    @Override
                    public void onSuccees(BaseBean t) {
                        if (mIView == null)
                            return;
                        mIView.vCode();
                    }

                    @Override
                    public void onWarning(BaseBean t) {
                        super.onWarning(t);
                        if (mIView == null)
                            return;
                        mIView.hideWaitDialog();
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pBind(final String openId, String type, String code, final String nickname) {
        if (mIModel == null || mIView == null)
            return;
        mIView.showWaitDialog("");
        mRxManager.register(mIModel.mBind(openId, type, code, nickname)
                .subscribe(new BaseConsumer() {
                    @Override
                    public void onSuccees(BaseBean t) {
                        if (mIView == null)
                            return;
                        mIView.vBind(nickname);
                    }

                    @Override
                    public void onWarning(BaseBean t) {
                        super.onWarning(t);
                        if (mIView == null)
                            return;
                        mIView.hideWaitDialog();
                    }

                    @Override
                    public void onErroring(BaseBean t) {
                        super.onErroring(t);
                        if (mIView == null)
                            return;
                        mIView.hideWaitDialog();
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pThird(Activity activity, UMShareAPI api, SHARE_MEDIA type) {
        // The WeChat and QQ keys are set on every call, before getPlatformInfo, so the platform
        // config is in place when the request starts.
        PlatformConfig.setWeixin(TripartiteUtils.WX_APP_ID, TripartiteUtils.WX_APP_SECRET);
        PlatformConfig.setQQZone(TripartiteUtils.QQ_APP_ID, TripartiteUtils.QQ_APP_KEY);
        // The result comes back through this listener; start, error and cancel are only logged, so
        // the view is told of nothing unless the request completes.
        api.getPlatformInfo(activity, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.w("start");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Fields are read from the data map by key, and Map.get yields null for any key
                // the platform did not return.
                LogUtils.w("onComplete" + data.get("uid") + "\n" + data.get("openid") + "\n"
                        + data.get("name"));
                // The platform screen may outlive the view, so mIView is checked before vThird is
                // called.
                if (mIView != null)
                    mIView.vThird(data.get("openid"), data.get("name"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LogUtils.e("onError----" + ">" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                LogUtils.w("onCancel");
            }
        });
    }
}
