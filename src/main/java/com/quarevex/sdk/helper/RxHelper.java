package com.quarevex.sdk.helper;

import com.quarevex.sdk.base.IBaseView;
import com.quarevex.sdk.utils.LogUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        // Apply with compose(); results arrive on the main thread, so observers may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logs a failed request and, when there is a view, closes its wait dialog and tells the user.
     */
    public static Consumer<Throwable> consumerThrowable(final IBaseView view) {
        // A null view only logs, for calls made with no screen to update.
        return throwable -> {
            LogUtils.e("request failed: " + throwable);
            if (view != null) {
                view.hideWaitDialog();
                view.showToast("网络异常，请稍后重试");
            }
        };
    }
}
