/*
 * Fetches the paged list of colleges for one profession, identified by special_id, and hands each
 * page's items and page id to the view. The request goes through the model from getModel and is
 * registered with mRxManager. onStart and onItemClick have empty bodies.
 */
package com.velnomex.gaokao.presenter.details.profession;

import com.velnomex.gaokao.contract.details.profession.CollegeContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.profession.CollegeBean;
import com.velnomex.gaokao.model.details.profession.CollegeModel;
import com.quarevex.sdk.helper.RxHelper;

public class CollegePresenter extends CollegeContract.ICollegePresenter {
    @Override
    protected CollegeContract.ICollegeModel getModel() {
        return CollegeModel.newInstance();
    }

    public static CollegePresenter newInstance() {
        return new CollegePresenter();
    }

    @Override
    public void pCollege(String special_id, int page) {
        // Both the model and the view must be present, otherwise no request is made.
        if (null == mIModel || null == mIView) return;
        mRxManager.register(mIModel.mCollege(special_id, page)
                .subscribe(new BaseConsumer<CollegeBean>() {
                    @Override
                    public void onSuccees(BaseBean<CollegeBean> baseBean) {
                        if (null == mIView) {
                            return;
                        }
                        // The list and the page id are read from the same response data; the page
                        // id lets the view ask for the following page.
                        mIView.vCollege(baseBean.getData().getList(), baseBean.getData().getPageid());
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onItemClick(CollegeBean.CollegeItem bean) {

    }

}
