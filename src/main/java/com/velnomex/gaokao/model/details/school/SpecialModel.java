/*
 * Requests the special endpoint's data for one school, sending only its id; the class holds no
 * state, and newInstance returns a new object on each call.
 */
package com.velnomex.gaokao.model.details.school;

import com.velnomex.gaokao.contract.details.school.SpecialContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SpecialModel extends BaseModel implements SpecialContract.ISpecialModel {

    public static SpecialModel newInstance() {
        return new SpecialModel();
    }

    /**
     * The map holds exactly one entry, school_id, which is passed through Base64Param.jsonParam
     * before the special call; RxHelper.rxSchedulerHelper is then composed onto the returned
     * stream.
     */
    @Override
    public Observable<BaseBean<SpeciBean>> mSpecial(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", id);
        return RetrofitHelper.createApi(Api.class)
                .special(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
