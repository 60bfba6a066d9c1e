/*
 * Backs the first main screen with three requests: a hot list, the poster image data, and a click
 * report for one poster. Each request builds its own map, passes it through Base64Param.jsonParam
 * to an Api client from RetrofitHelper, and composes RxHelper.rxSchedulerHelper onto the stream.
 */
package com.velnomex.gaokao.model.main;

import com.velnomex.gaokao.contract.main.FirstContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstModel extends BaseModel implements FirstContract.IFirstMode {

    public static FirstModel newInstance() {
        return new FirstModel();
    }

    /**
     * The map stays empty, so the request carries no parameters of its own.
     */
    @Override
    public Observable<BaseBean<List<FirstBean.FirstHotBean>>> mHot() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .hot(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * This call is also sent with an empty map, and its result is a single data object rather than
     * a list.
     */
    @Override
    public Observable<BaseBean<FirstBean.FirstDataBean>> mData() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .poster_images(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * The poster id goes under posterid. The reply is typed as a plain String, not a BaseBean.
     */
    @Override
    public Observable<String> mADClick(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("posterid", id);
        return RetrofitHelper.createApi(Api.class)
                .poster_addclick(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
