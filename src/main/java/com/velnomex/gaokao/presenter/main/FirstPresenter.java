/*
 * Loads the home screen through two chained requests. The page data comes first, and its banner
 * and picture lists are pushed to the view. The hot list comes next and is shown only when it
 * holds exactly four entries. A wait dialog opens before the chain starts. Ad clicks are reported,
 * and both the result and any error are ignored.
 */
package com.velnomex.gaokao.presenter.main;

import com.velnomex.gaokao.contract.main.FirstContract;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.main.FirstModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class FirstPresenter extends FirstContract.IFirstPresenter {

    public static FirstPresenter newInstance() {
        return new FirstPresenter();
    }

    @Override
    protected FirstContract.IFirstMode getModel() {
        return FirstModel.newInstance();
    }

    @Override
    public void pHot() {
        if (mIModel == null || mIView == null) {
            return;
        }
        mIView.showWaitDialog("");

        // flatMap makes the hot request start only after the page data arrives. An error in either
        // request skips the rest and goes to consumerThrowable.
        mRxManager.register(mIModel.mData().flatMap(new Function<BaseBean<FirstBean.FirstDataBean>, Observable<BaseBean<List<FirstBean.FirstHotBean>>>>() {
            @Override
            public Observable<BaseBean<List<FirstBean.FirstHotBean>>> apply(BaseBean<FirstBean.FirstDataBean> bean) {
                // The view is checked again because it may have detached while waiting. The hot
                // request is made either way.
                if (mIView != null) {
                    // If the data body is null, getBanner throws here, and RxJava routes that to
                    // the error consumer.
                    FirstBean.FirstDataBean data = bean.getData();
                    mIView.vBanner(data.getBanner());
                    mIView.vPictureBean(data.getPicture());
                }
                return mIModel.mHot();
            }
        }).subscribe(new Consumer<BaseBean<List<FirstBean.FirstHotBean>>>() {
            @Override
            public void accept(BaseBean<List<FirstBean.FirstHotBean>> baseBean) {
                List<FirstBean.FirstHotBean> data = baseBean.getData();
                // A null list or any other size, such as 3 or 5 items, leaves the hot section
                // unchanged.
                if (data != null && 4 == data.size()) {
                    if (mIView != null) {
                        mIView.vHot(data);
                    }
                }
            }
        }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pADClick(String ad_id) {
        if (mIModel == null) {
            return;
        }

        // Both consumers are empty, so the response is unused and failures never reach the view.
        mRxManager.register(mIModel.mADClick(ad_id).subscribe(new Consumer<BaseBean<Object>>() {
            @Override
            public void accept(BaseBean<Object> o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    public void onStart() {

    }
}
