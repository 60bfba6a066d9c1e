/*
 * Loads one subject's details and sends a change to its saved status, both keyed by special_id.
 * The parameters go into a string map encoded by Base64Param.jsonParam, and each Observable gets
 * RxHelper.rxSchedulerHelper composed onto it.
 */
package com.velnomex.gaokao.model.details.profession;

import com.velnomex.gaokao.contract.details.profession.ProfessionContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.profession.ProfessBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ProfessionModel extends BaseModel implements ProfessionContract.IProfessionModel {

    public static ProfessionModel newInstance() {
        return new ProfessionModel();
    }

    @Override
    public Observable<BaseBean<ProfessBean>> mDetails(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("special_id", id);
        return RetrofitHelper.createApi(Api.class)
                .special_detail(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean> mCollect(String id, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("special_id", id);
        map.put("status", status);
        return RetrofitHelper.createApi(Api.class)
                .collect_speAdd(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
