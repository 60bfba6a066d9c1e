/*
 * Mirrors the subject version for schools: one call fetches a page of saved schools and one sends
 * a fixed status for a school id. Both encode a string map with Base64Param.jsonParam and return
 * the Api Observable after composing RxHelper.rxSchedulerHelper onto it.
 */
package com.velnomex.gaokao.model.details;

import com.velnomex.gaokao.contract.details.CollectContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CollectSchoolModel extends BaseModel implements CollectContract.ICollectSchoolModel {

    public static CollectSchoolModel newInstance() {
        return new CollectSchoolModel();
    }

    @Override
    public Observable<BaseBean<SencdBean>> mList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", String.valueOf(page));

        return RetrofitHelper.createApi(Api.class)
                .collect_uniHistory(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean> mCollect(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("school_id", id);
        map.put("status", "0");
        return RetrofitHelper.createApi(Api.class)
                .collect_uniAdd(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
