/*
 * Defines the contract for an enrollment fragment. mFilter fetches a list of filter options by id,
 * and mEnroll fetches enrollment data from a map of string query values. The view gets filters,
 * the query map and result items through separate callbacks.
 */
package com.velnomex.gaokao.contract.details.school;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollFilterBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface EnrollContract {

    interface IEnrollView extends IBaseFragment {

        /**
         * pTab takes one name, while vTab receives a year and three type strings, so those four
         * values are derived from that name.
         */
        void vTab(String year, String type1, String type2, String type3);

        /**
         * Uses the same map type that pEnroll and mEnroll accept.
         */
        void vMap(HashMap<String, String> map);

        /**
         * Passes a boolean create alongside the filter list.
         */
        void vFilter(List<EnrollFilterBean> items, boolean create);

        void vEnroll(List<EnrollBean.EnrollItem> items, int type);
    }


    interface IEnrollModel extends IBaseModel {

        /**
         * Filters are requested by id, while pFilter takes a name.
         */
        Observable<BaseBean<List<EnrollFilterBean>>> mFilter(String id);

        Observable<BaseBean<EnrollBean>> mEnroll(HashMap<String, String> map);

    }

    abstract class IEnrollPresenter extends BasePresenter<IEnrollModel, IEnrollView> {

        public abstract void pTab(String name);

        public abstract void pFilter(String name);

        public abstract void pEnroll(HashMap<String, String> map);

    }
}
