/*
 * Declares the main screen's presenter, view and model. The model fetches update config,
 * provinces, batches and school or major filter lists as BaseBean-wrapped RxJava observables.
 */
package com.velnomex.gaokao.contract.main;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.main.UpdateConfigBean;
import com.velnomex.gaokao.model.bean.rely.RelySchPro;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;

import java.util.List;

import io.reactivex.Observable;

public interface MainContract {

    /**
     * Adds no callbacks to IBaseActivity, so this contract gives presenters no typed way to hand
     * results to the view.
     */
    interface IMainView extends IBaseActivity {
    }

    interface IMainModel extends IBaseModel {
        Observable<BaseBean<UpdateConfigBean>> mUpdateConfig();

        Observable<BaseBean<List<ProvinceBean>>> mProvince();

        Observable<BaseBean<List<BatchBean>>> mBatch();

        /**
         * type "1" is the major filter, "2" the school filter.
         */
        Observable<BaseBean<List<RelySchPro.FilterBean>>> mSchPro(String type);
    }

    abstract class IMainPresenter extends BasePresenter<IMainModel, IMainView> {
        public abstract void pConfig();
    }
}
