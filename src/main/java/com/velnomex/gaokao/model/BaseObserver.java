/*
 * A full Observer that registers its Disposable with an optional RxManager so the subscription can
 * be tracked alongside others. It routes each BaseBean by status much like BaseConsumer, but it
 * has no separate error hook. onError and onComplete only log, so stream failures such as network
 * errors never reach subclasses.
 */
package com.velnomex.gaokao.model;

import android.util.Log;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.quarevex.sdk.RxManager;
import com.quarevex.sdk.utils.LogUtils;
import com.quarevex.sdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {
    /**
     * 用于管理控制RXJava
     */
    private RxManager mRxManager;

    public BaseObserver(RxManager mRxManager) {
        this.mRxManager = mRxManager;
    }


    /**
     * 此次RxJava被订阅时,将其添加
     *
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.e("BaseObserver:===" + ("onSubscribe"));
        // A null manager is allowed; the subscription is then simply not tracked.
        if (mRxManager == null) return;

        mRxManager.register(d);
    }


    /**
     * 此处处理后台返回逻辑
     *
     * @param tBaseBean
     */
    @Override
    public void onNext(BaseBean<T> tBaseBean) {
        if (tBaseBean.isSuccees()) {// 服务器返回正常
            try {
                onSuccees(tBaseBean);
            } catch (Exception e) {
                // Concatenating with "" turns a null exception message into the text "null".
                Log.e("请求到的JSON串出错", e.getMessage() + "");
            }

        } else if (tBaseBean.isWarning()) {
            onWarning(tBaseBean);
            ToastUtils.showToast(tBaseBean.getMsg());

        } else {
            // The failure branch reuses onWarning, so one subclass hook sees both non-success
            // states. Only the warning branch shows a toast.
            onWarning(tBaseBean);
            tBaseBean.dealErrorMsg();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("BaseObserver:===" + e.getMessage());
    }


    @Override
    public void onComplete() {
        LogUtils.e("BaseObserver:===" + ("onComplete"));
    }


    /**
     * 请求成功调用
     *
     * @param tBaseBean
     */
    public abstract void onSuccees(BaseBean<T> tBaseBean);

    /**
     * 服务器返回逻辑错误调用
     *
     * @param tBaseBean
     */
    public void onWarning(BaseBean<T> tBaseBean) {
    }

}
