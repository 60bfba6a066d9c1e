/*
 * Fetches shared reference data: the version config, provinces, batches, and the year, type and
 * batch filters for the "school" or "profess" kind. Most methods send an empty map through
 * Base64Param.jsonParam and compose RxHelper.rxSchedulerHelper. mSchPro adds a storage step. It
 * calls the server only when RelyDBUtils.isRelySchPro returns true. In that case it flattens the
 * reply into FilterItemBean rows, stores them with RelyDBUtils.insertRelySchPro, and passes the
 * reply on unchanged.
 */
package com.velnomex.gaokao.model.main;

import com.velnomex.gaokao.contract.main.MainContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.main.UpdateConfigBean;
import com.velnomex.gaokao.model.bean.rely.RelySchPro;
import com.velnomex.gaokao.utils.Base64Param;
import com.velnomex.gaokao.utils.RelyDBUtils;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainModel extends BaseModel implements MainContract.IMainModel {

    public static MainModel newInstance() {
        return new MainModel();
    }

    /**
     * Like mProvince and mBatch below, this request carries an empty parameter map.
     */
    @Override
    public Observable<BaseBean<UpdateConfigBean>> mUpdateConfig() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .config_version(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean<List<ProvinceBean>>> mProvince() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .province(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean<List<BatchBean>>> mBatch() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .batch(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean<List<RelySchPro.FilterBean>>> mSchPro(String type) {
        // Any type other than "1", including null, selects "school", while "1" selects "profess".
        // That name keys both the RelyDBUtils check and the insert, and it tags every stored row.
        final String name = ("1".equals(type)) ? "profess" : "school";
        // The first argument is an empty string. When the check is false, no request is made at
        // all, and the else branch answers locally.
        if (RelyDBUtils.isRelySchPro("", name)) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            return RetrofitHelper.createApi(Api.class)
                    .score_schpro_select(Base64Param.jsonParam(params))
                    .map(new Function<BaseBean<List<RelySchPro.FilterBean>>, BaseBean<List<RelySchPro.FilterBean>>>() {
                        @Override
                        public BaseBean<List<RelySchPro.FilterBean>> apply(BaseBean<List<RelySchPro.FilterBean>> bean) throws Exception {
                            // A null data list, or a null type or batch list, throws here. RxJava
                            // turns the exception into onError, and because insertRelySchPro is
                            // never reached, nothing is stored.
                            List<RelySchPro.FilterBean> lists = bean.getData();
                            List<FilterItemBean> years = new ArrayList<>();
                            List<FilterItemBean> types = new ArrayList<>();
                            List<FilterItemBean> batches = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                RelySchPro.FilterBean filterBean = lists.get(i);
                                // Year rows get the loop index as id, the year as both labels, "0"
                                // in the fifth slot and "1" in the sixth. The type and batch rows
                                // below carry their year in the fifth slot and "2" or "3" in the
                                // sixth.
                                years.add(new FilterItemBean(name, "" + i, filterBean.getYear(), filterBean.getYear(), "0", "1", true, false));
                                List<RelySchPro.TypeBean> typeList = filterBean.getType();
                                for (int j = 0; j < typeList.size(); j++) {
                                    RelySchPro.TypeBean item = typeList.get(j);
                                    types.add(new FilterItemBean(name, item.getId(), item.getType_name(), item.getType_name(), filterBean.getYear(), "2", false, false));
                                }
                                List<RelySchPro.BatchBean> batchList = filterBean.getBatch();
                                for (int j = 0; j < batchList.size(); j++) {
                                    RelySchPro.BatchBean item = batchList.get(j);
                                    batches.add(new FilterItemBean(name, item.getId(), item.getBatch_name(), item.getBatch_name(), filterBean.getYear(), "3", false, false));
                                }
                            }
                            // Appending batches to types, then types to years, yields one list
                            // ordered as all years, then all types, then all batches. For example,
                            // two years that each have two types and one batch give 2 + 4 + 2 = 8
                            // rows in that order.
                            types.addAll(batches);
                            years.addAll(types);
                            // Storing happens inside map, so it runs once per reply, before the
                            // subscriber sees the bean. The bean is returned unchanged.
                            RelyDBUtils.insertRelySchPro(years, name);
                            return bean;
                        }
                    })
                    .compose(RxHelper.rxSchedulerHelper());
        } else {
            // Emits one newly constructed BaseBean without calling onComplete, so subscribers
            // receive a single item with no data set.
            return Observable
                    .create(new ObservableOnSubscribe<BaseBean<List<RelySchPro.FilterBean>>>() {
                        @Override
                        public void subscribe(ObservableEmitter<BaseBean<List<RelySchPro.FilterBean>>> emitter) throws Exception {
                            emitter.onNext(new BaseBean<List<RelySchPro.FilterBean>>());
                        }
                    })
                    .compose(RxHelper.rxSchedulerHelper());
        }
    }
}
