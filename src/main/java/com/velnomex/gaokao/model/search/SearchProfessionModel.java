/*
 * Feeds a search screen whose paged results are ThirdBean.ThirdListBean: hot items from
 * special_hot, saved history from DBUtils, and keyword or id results from special_init. Each
 * method builds its own request independently, so no call order is needed.
 */
package com.velnomex.gaokao.model.search;

import com.velnomex.gaokao.contract.search.SearchContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.bean.main.ThirdBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.velnomex.gaokao.utils.DBUtils;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProfessionModel extends BaseModel implements SearchContract.ISearchMode<ThirdBean.ThirdListBean> {
    public static SearchProfessionModel newInstance() {
        return new SearchProfessionModel();
    }

    @Override
    public Observable<BaseBean<List<FirstBean.FirstHotBean>>> mHot() {
        Map<String, String> map = new HashMap<>();
        return RetrofitHelper.createApi(Api.class).special_hot(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean<List<FirstBean.FirstHotBean>>>rxSchedulerHelper());
    }

    @Override
    public Observable<List<HistoryBean>> mHistory() {
        // fromArray with a single argument emits the whole history list as one item; this model
        // queries history with 2, while SearchSchoolModel uses 1.
        return Observable.fromArray(DBUtils.queryHistory(2)).compose(RxHelper.<List<HistoryBean>>rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean<ThirdBean.ThirdListBean>> mList(String param, int id, int pageid) {
        Map<String, String> map = new HashMap<>();
        // id picks the key for param: 0 sends it as keyword, any other value as school_id; for
        // example mList("abc", 0, 2) sends keyword=abc and pageid=2.
        map.put(id == 0 ? "keyword" : "school_id", param);
        map.put("pageid", String.valueOf(pageid));
        return RetrofitHelper.createApi(Api.class).special_init(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean<ThirdBean.ThirdListBean>>rxSchedulerHelper());
    }
}
