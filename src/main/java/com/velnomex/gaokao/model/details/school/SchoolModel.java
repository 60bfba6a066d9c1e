/*
 * Loads a school's introduction and sends a collect request for it. Both calls follow one pattern:
 * a fresh parameter map, an Api client from RetrofitHelper, the map passed through
 * Base64Param.jsonParam, and RxHelper.rxSchedulerHelper composed onto the stream. No field is
 * kept, so the two calls may come in any order.
 */
package com.velnomex.gaokao.model.details.school;

import com.velnomex.gaokao.contract.details.school.SchoolContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SchoolModel extends BaseModel implements SchoolContract.ISchoolModel {

    public static SchoolModel newInstance() {
        return new SchoolModel();
    }

    /**
     * The id travels under school_id to the university_intro endpoint.
     */
    @Override
    public Observable<BaseBean<SchoolBean>> mDetails(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", id);
        return RetrofitHelper.createApi(Api.class)
                .university_intro(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * The status string is forwarded unchanged, with no check on its value, alongside school_id.
     */
    @Override
    public Observable<BaseBean> mCollect(String id, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", id);
        params.put("status", status);
        return RetrofitHelper.createApi(Api.class)
                .collect_uniAdd(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
