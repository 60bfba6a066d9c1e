/*
 * Fetches a page of school score rows for a caller-built query map and hands the rows and page id
 * to the view. The request goes through the model from getModel and is skipped when either the
 * model or the view is missing.
 */
package com.velnomex.gaokao.presenter.details.school;

import com.velnomex.gaokao.contract.details.school.ScoreContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.ScoreBean;
import com.velnomex.gaokao.model.details.school.ScoreModel;
import com.quarevex.sdk.helper.RxHelper;

import java.util.HashMap;

public class ScorePresenter extends ScoreContract.IScorePresenter {

    public static ScorePresenter newInstance(){return new ScorePresenter();}

    @Override
    protected ScoreContract.IScoreModel getModel() {
        return ScoreModel.newInstance();
    }

    @Override
    public void onStart() {}

    @Override
    public void pScore(HashMap<String,String> scoreMap) {
        if (null == mIModel || null == mIView) return;

        mRxManager.register(mIModel.mScore(scoreMap)
                .subscribe(new BaseConsumer<ScoreBean>() {
                    @Override
                    public void onSuccees(BaseBean<ScoreBean> baseBean) {
                        if (null == mIView) {
                            return;
                        }
                        // The page id is passed back with the rows so the view can ask for the
                        // following page.
                        mIView.vScore(baseBean.getData().getList(),baseBean.getData().getPageid());
                    }
                }, RxHelper.consumerThrowable(mIView))
        );

    }
}
