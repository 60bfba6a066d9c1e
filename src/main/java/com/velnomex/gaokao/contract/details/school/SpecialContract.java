/*
 * Defines the contract for a fragment fed by one SpeciBean, fetched by code through mSpecial. The
 * view receives a text and a list of groups through two separate callbacks.
 */
package com.velnomex.gaokao.contract.details.school;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface SpecialContract {

    interface ISpecialView extends IBaseFragment {

        void vText(String text);

        void vList(List<SpeciBean.GroupBean> items);

    }


    interface ISpecialModel extends IBaseModel {

        Observable<BaseBean<SpeciBean>> mSpecial(String code);

    }

    abstract class ISpeciaPresenter extends BasePresenter<ISpecialModel, ISpecialView> {

        public abstract void pSpecial(String code);

        /**
         * Takes id, name and campus_name as separate strings rather than a bean.
         */
        public abstract void onItemClick(String id, String name, String campus_name);
    }

}
