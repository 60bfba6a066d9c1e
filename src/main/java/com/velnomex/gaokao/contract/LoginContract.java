/*
 * Defines the three-part contract for login: a view, a model and a presenter that BasePresenter
 * binds to a model and a view. Method names pair up by suffix across the three types, such as
 * pLogin, mLogin and vLogin. Model calls return RxJava Observables wrapping BaseBean responses.
 */
package com.velnomex.gaokao.contract;

import android.app.Activity;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.login.LoginBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;

public interface LoginContract {

    interface ILoginView extends IBaseActivity {
        /**
         * Returns an Activity rather than a plain Context, so callers get the hosting screen
         * itself.
         */
        Activity getContext();

        UMShareAPI getUMApi();

        void vLoginWX();

        void vLoginQQ();

        /**
         * Receives the phone to register when a login finds no account.
         */
        void startRegister(String phone);

        void startTimer();

        void vCode(String phone, String type);

        void vLogin(String type, String openid);

        /**
         * Takes openid, type, a code, nickname and avatar in the same order as mRegiter and
         * pRegiter.
         */
        void vRegiter(String openid, String type, String code, String nickname, String avatar);

        /**
         * Receives a province id, even though mSuccess and pSuccess take no arguments.
         */
        void vSuccess(String provinceId);
    }


    interface ILoginModel extends IBaseModel {
        Observable<BaseBean> mLoginWX();

        Observable<BaseBean> mLoginQQ();

        /**
         * mLogin and mRegiter are the only model calls typed with a LoginBean payload. The others
         * return an untyped BaseBean.
         */
        Observable<BaseBean<LoginBean>> mLogin(String type, String openid);

        Observable<BaseBean<LoginBean>> mRegiter(String openid, String type, String code, String nickname, String avatar);

        /**
         * Takes the same phone and type pair as vCode and pCode.
         */
        Observable<BaseBean> mCode(String phone, String type);

        Observable<BaseBean> mSuccess();
    }

    abstract class ILoginPresenter extends BasePresenter<ILoginModel, ILoginView> {

        public abstract void pLoginWX();

        public abstract void pLoginQQ();

        public abstract void pLogin(String type, String openid);

        public abstract void pRegiter(String openid, String type, String code, String nickname, String avatar);

        public abstract void pCode(String phone, String type);

        public abstract void pSuccess();
    }

}
