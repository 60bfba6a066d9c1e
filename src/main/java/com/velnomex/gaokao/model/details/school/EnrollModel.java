/*
 * Supplies the enrollment section of a school's details with two server calls. Each call builds an
 * Api client through RetrofitHelper, passes its parameters through Base64Param.jsonParam and
 * composes RxHelper.rxSchedulerHelper onto the returned stream. Instances keep no fields, so
 * newInstance returns a fresh object that is interchangeable with any other.
 */
package com.velnomex.gaokao.model.details.school;

import com.velnomex.gaokao.contract.details.school.EnrollContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollFilterBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnrollModel extends BaseModel implements EnrollContract.IEnrollModel {

    public static EnrollModel newInstance() {
        return new EnrollModel();
    }

    /**
     * The caller's map is sent as the whole query; this method adds no key and checks none.
     */
    @Override
    public Observable<BaseBean<EnrollBean>> mEnroll(HashMap<String, String> values) {
        return RetrofitHelper.createApi(Api.class)
                .enroll(Base64Param.jsonParam(values))
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Only the school id goes out, under school_id; a null id is still stored, since HashMap
     * accepts null values.
     */
    @Override
    public Observable<BaseBean<List<EnrollFilterBean>>> mFilter(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", id);
        return RetrofitHelper.createApi(Api.class)
                .enroll_filter(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
