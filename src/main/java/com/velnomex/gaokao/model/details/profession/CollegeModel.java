/*
 * Requests one page of schools tied to a subject. The subject id and the page number go into a
 * string map, which is encoded with Base64Param.jsonParam and passed to the special_university
 * endpoint. RxHelper.rxSchedulerHelper is composed onto the returned Observable.
 */
package com.velnomex.gaokao.model.details.profession;

import com.velnomex.gaokao.contract.details.profession.CollegeContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.profession.CollegeBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CollegeModel extends BaseModel implements CollegeContract.ICollegeModel {

    public static CollegeModel newInstance() {
        return new CollegeModel();
    }

    @Override
    public Observable<BaseBean<CollegeBean>> mCollege(String id, int page) {

        // Both values are stored as strings, so page 1 becomes "1"; a null id is kept in the
        // HashMap as a null value.
        Map<String, String> map = new HashMap<>();
        map.put("special_id", id);
        map.put("pageid", String.valueOf(page));

        return RetrofitHelper.createApi(Api.class)
                .special_university(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
