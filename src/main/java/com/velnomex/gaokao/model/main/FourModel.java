/*
 * Loads user data through a single changeUser request with an empty parameter map, composed with
 * RxHelper.rxSchedulerHelper; the class holds no state.
 */
package com.velnomex.gaokao.model.main;

import com.velnomex.gaokao.contract.main.FourContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.user.ChangeBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FourModel extends BaseModel implements FourContract.IFourMode {

    public static FourModel newInstance() {
        return new FourModel();
    }


    /**
     * Nothing that identifies the user is put in the map; the empty map is still passed through
     * Base64Param.jsonParam.
     */
    @Override
    public Observable<BaseBean<ChangeBean>> mUser() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .changeUser(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
