/*
 * Fetches score data by passing a caller-built parameter map to the score endpoint, wrapped by
 * Base64Param.jsonParam and composed with RxHelper.rxSchedulerHelper; the class keeps no state.
 */
package com.velnomex.gaokao.model.details.school;

import com.velnomex.gaokao.contract.details.school.ScoreContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.ScoreBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;

public class ScoreModel extends BaseModel implements ScoreContract.IScoreModel {


    public static ScoreModel newInstance() {
        return new ScoreModel();
    }

    /**
     * Every query key comes from the caller, so changing which scores are requested means changing
     * the map, not this method.
     */
    @Override
    public Observable<BaseBean<ScoreBean>> mScore(HashMap<String, String> values) {
        return RetrofitHelper.createApi(Api.class)
                .score(Base64Param.jsonParam(values))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
