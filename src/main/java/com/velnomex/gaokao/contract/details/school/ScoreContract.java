/*
 * Defines the contract for a score fragment. pScore and mScore both take a map of string query
 * values, and vScore receives the score items with an int type.
 */
package com.velnomex.gaokao.contract.details.school;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.ScoreBean;
import com.quarevex.sdk.base.BasePresenter;
import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.IBaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ScoreContract {

    interface IScoreView extends IBaseFragment {
        /**
         * The type arrives beside the items, so the view can tell which request a list belongs to.
         */
        void vScore(List<ScoreBean.ScoreItemBean> items, int type);
    }


    interface IScoreModel extends IBaseModel {

        Observable<BaseBean<ScoreBean>> mScore(HashMap<String, String> map);

    }

    abstract class IScorePresenter extends BasePresenter<IScoreModel, IScoreView> {

        public abstract void pScore(HashMap<String, String> map);

    }
}
