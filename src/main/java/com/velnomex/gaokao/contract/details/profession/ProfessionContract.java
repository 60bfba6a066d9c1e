/*
 * Defines the contract for a profession detail screen. pDetails and mDetails take an id, and
 * refreshView receives the resulting ProfessBean. pCollect and mCollect take an id and a type
 * string.
 */
package com.velnomex.gaokao.contract.details.profession;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.profession.ProfessBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

public interface ProfessionContract {

    interface IProfessionView extends IBaseActivity {
        void refreshView(ProfessBean result);

        /**
         * Takes no arguments, so the body of the mCollect response is not handed to the view
         * through this contract.
         */
        void vCollect();
    }


    interface IProfessionModel extends IBaseModel {

        Observable<BaseBean<ProfessBean>> mDetails(String id);

        Observable<BaseBean> mCollect(String id, String type);

    }

    abstract class IProfessionPresenter extends BasePresenter<IProfessionModel, IProfessionView> {

        public abstract void pDetails(String id);

        public abstract void pCollect(String id, String type);
    }

}
