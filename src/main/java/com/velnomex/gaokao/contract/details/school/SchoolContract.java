/*
 * Defines the contract for a school detail screen. pDetails and mDetails take an id, and vDetails
 * receives the SchoolBean. pCollect and mCollect take an id and a type.
 */
package com.velnomex.gaokao.contract.details.school;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

public interface SchoolContract {

    interface ISchoolView extends IBaseActivity {
        void vDetails(SchoolBean result);

        /**
         * Takes no arguments, so the response of mCollect is not passed to the view through this
         * contract.
         */
        void vCollect();
    }


    interface ISchoolModel extends IBaseModel {

        Observable<BaseBean<SchoolBean>> mDetails(String id);

        Observable<BaseBean> mCollect(String id, String type);

    }

    abstract class ISchoolPresenter extends BasePresenter<ISchoolModel, ISchoolView> {

        public abstract void pDetails(String id);

        public abstract void pCollect(String id, String type);

    }
}
