/*
 * Declares the home tab's presenter, view and model. The model returns RxJava observables of
 * BaseBean-wrapped replies, and the view methods take the unwrapped banners, picture and hot list.
 */
package com.velnomex.gaokao.contract.main;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.IBaseModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public interface FirstContract {

    interface IFirstView extends IBaseFragment {
        void vBanner(ArrayList<FirstBean.BannerBean> banner);

        void vPictureBean(FirstBean.PictureBean picture);

        void vHot(List<FirstBean.FirstHotBean> hot);
    }

    interface IFirstMode extends IBaseModel {
        Observable<BaseBean<List<FirstBean.FirstHotBean>>> mHot();

        Observable<BaseBean<FirstBean.FirstDataBean>> mData();

        /**
         * Raw: the reply is not read.
         */
        Observable mADClick(String id);
    }

    abstract class IFirstPresenter extends BasePresenter<IFirstMode, IFirstView> {
        public abstract void pHot();

        /**
         * Pairs with mADClick; IFirstView has no callback for its result.
         */
        public abstract void pADClick(String id);
    }
}
