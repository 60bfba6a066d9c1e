/*
 * Feeds a search screen whose results are SencdBean: hot items from hot, saved history from
 * DBUtils, and paged keyword or id results from university_init. It mirrors SearchProfessionModel
 * except for the endpoints and the history key.
 */
package com.velnomex.gaokao.model.search;

import com.velnomex.gaokao.contract.search.SearchContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.velnomex.gaokao.utils.DBUtils;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSchoolModel extends BaseModel implements SearchContract.ISearchMode<SencdBean> {
    public static SearchSchoolModel newInstance() {
        return new SearchSchoolModel();
    }

    @Override
    public Observable<BaseBean<List<FirstBean.FirstHotBean>>> mHot() {
        Map<String, String> map = new HashMap<>();
        return RetrofitHelper.createApi(Api.class).hot(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean<List<FirstBean.FirstHotBean>>>rxSchedulerHelper());
    }

    @Override
    public Observable<List<HistoryBean>> mHistory() {
        // The single history list is emitted as one item; the query uses 1, where
        // SearchProfessionModel uses 2.
        return Observable.fromArray(DBUtils.queryHistory(1)).compose(RxHelper.<List<HistoryBean>>rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean<SencdBean>> mList(String param, int id, int pageid) {
        Map<String, String> map = new HashMap<>();
        // An id of 0 sends param as keyword and any other id sends it as school_id; pageid is sent
        // as a string, so page 1 becomes "1".
        map.put(id == 0 ? "keyword" : "school_id", param);
        map.put("pageid", String.valueOf(pageid));
        return RetrofitHelper.createApi(Api.class).university_init(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean<SencdBean>>rxSchedulerHelper());
    }
}
