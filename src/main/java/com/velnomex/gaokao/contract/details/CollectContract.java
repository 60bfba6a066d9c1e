/*
 * Holds two parallel contracts for collected items: one for professions listed as ThirdBean items
 * and one for schools listed as SchoolBean. Each model fetches a page by number and sends a
 * collect request by id. Each presenter's pCollect takes the tapped row's BaseViewHolder plus a
 * code, and the view's vCollect receives a holder back, so a result can be applied to that one
 * row.
 */
package com.velnomex.gaokao.contract.details;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.model.bean.main.ThirdBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface CollectContract {

    interface ICollectProfessionView extends IBaseActivity {

        /**
         * The page number is passed back with the items.
         */
        void vList(List<ThirdBean.ThirdItem> datas, int pager);

        void vCollect(BaseViewHolder holder);
    }


    interface ICollectProfessionModel extends IBaseModel {

        /**
         * The model yields a ThirdListBean, while vList takes a List of ThirdItem, so the list has
         * to be taken out of the response before it reaches the view.
         */
        Observable<BaseBean<ThirdBean.ThirdListBean>> mList(int pager);

        Observable<BaseBean> mCollect(String id);

    }

    abstract class ICollectProfessionPresenter extends BasePresenter<ICollectProfessionModel, ICollectProfessionView> {

        public abstract void pList(int pager);

        /**
         * The code given here reaches the model as mCollect's id.
         */
        public abstract void pCollect(BaseViewHolder holder, String code);

        public abstract void onItemClick(String code);
    }

    interface ICollectSchoolView extends IBaseActivity {

        void vList(List<SchoolBean> datas, int page);

        void vCollect(BaseViewHolder holder);
    }


    interface ICollectSchoolModel extends IBaseModel {

        /**
         * The school list arrives wrapped in SencdBean, while the view takes a List of SchoolBean.
         */
        Observable<BaseBean<SencdBean>> mList(int pager);

        Observable<BaseBean> mCollect(String id);

    }

    abstract class ICollectSchoolPresenter extends BasePresenter<ICollectSchoolModel, ICollectSchoolView> {

        public abstract void pList(int pager);

        public abstract void pCollect(BaseViewHolder holder, String code);

        public abstract void onItemClick(String code);
    }
}
