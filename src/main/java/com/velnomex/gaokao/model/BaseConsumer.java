/*
 * An RxJava Consumer that routes each BaseBean by status. On success it calls onSuccees and logs
 * any exception instead of rethrowing it. On a warning it calls onWarning and then shows a toast
 * with the message. Any other status calls onErroring and then dealErrorMsg. It registers no
 * disposable and has no error callback.
 */
package com.velnomex.gaokao.model;

import android.util.Log;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.quarevex.sdk.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public abstract class BaseConsumer<T> implements Consumer<BaseBean<T>> {



    @Override
    public void accept(BaseBean<T> tBaseBean) throws Exception {
        if (tBaseBean.isSuccees()) {// 服务器返回正常
            try {
                onSuccees(tBaseBean);
            } catch (Exception e) {
                Log.e("请求到的JSON串出错", e.getMessage() + "");
            }

        } else if (tBaseBean.isWarning()) {
            onWarning(tBaseBean);

            ToastUtils.showToast(tBaseBean.getMsg());
        } else {
            onErroring(tBaseBean);
            tBaseBean.dealErrorMsg();
        }
    }

    public abstract void onSuccees(BaseBean<T> tBaseBean);

    public void onWarning(BaseBean<T> tBaseBean) {
    }

    public void onErroring(BaseBean<T> tBaseBean) {
    }
}
