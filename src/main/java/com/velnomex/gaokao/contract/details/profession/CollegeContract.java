/*
 * Defines the contract for a fragment that lists colleges. pCollege and mCollege both take an id
 * and an int type. vCollege receives the item list together with a type, so the view can tell
 * which kind of request a list answers.
 */
package com.velnomex.gaokao.contract.details.profession;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.profession.CollegeBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface CollegeContract {

    interface ICollegeView extends IBaseFragment {

        void vCollege(List<CollegeBean.CollegeItem> items, int type);
    }


    interface ICollegeModel extends IBaseModel {

        Observable<BaseBean<CollegeBean>> mCollege(String id, int type);

    }

    /**
     * Presenter for this fragment.
     */
    abstract class ICollegePresenter extends BasePresenter<ICollegeModel, ICollegeView> {

        public abstract void pCollege(String id, int type);

        /**
         * Receives the whole CollegeItem rather than only its id.
         */
        public abstract void onItemClick(CollegeBean.CollegeItem bean);
    }
}
