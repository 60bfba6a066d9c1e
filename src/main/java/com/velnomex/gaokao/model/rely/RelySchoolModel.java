/*
 * Supplies the filter groups and the result list for the school and the major score queries, which
 * share one code path switched by type. mFilter maps type "1" to the store key "profess" and any
 * other value to "school". When RelyDBUtils reports a fetch is needed, it fetches the year and
 * type/batch tree, flattens it into rows under that key, stores them, and builds the groups from
 * the store through getList; otherwise it builds them from the store directly. getList adds a
 * location group from the local province table, which starts with a "不限" choice only for majors.
 * mList posts to a URL the caller supplies.
 */
package com.velnomex.gaokao.model.rely;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.contract.rely.RelySchProContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.model.bean.rely.RelySchPro;
import com.velnomex.gaokao.utils.Base64Param;
import com.velnomex.gaokao.utils.DBUtils;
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

public class RelySchoolModel extends BaseModel implements RelySchProContract.IRelySchoolModel {
    public static RelySchoolModel newInstance() {
        return new RelySchoolModel();
    }

    @Override
    public Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> mFilter(String type) {
        //type=1--代表专业查询
        String keyStr = "school";
        // Any type other than "1", including null, selects the school key, because equals is
        // called on the literal.
        if ("1".equals(type)) {
            keyStr = "profess";
        }
        //检验是否需要发起网络请求获取信息
        if (RelyDBUtils.isRelySchPro("", keyStr)) {
            Map<String, String> map = new HashMap<>();
            // The server receives the raw type value, while the store uses the mapped key string.
            map.put("type", type);
            // The copy is needed because keyStr is reassigned above; it is therefore not
            // effectively final, and the anonymous mapper cannot capture it.
            String finalKeyStr = keyStr;
            return RetrofitHelper.createApi(Api.class)
                    .score_schpro_select(Base64Param.jsonParam(map))
                    .map(new Function<BaseBean<List<RelySchPro.FilterBean>>, ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
                        @Override
                        public ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> apply(BaseBean<List<RelySchPro.FilterBean>> resultBean) throws Exception {
                            //查询到的过滤数据
                            List<RelySchPro.FilterBean> dataList = resultBean.getData();
                            //准备存储至数据库的数据（年份 & 考试类型 & 批次）
                            List<FilterItemBean> deep_year = new ArrayList<>();
                            List<FilterItemBean> deep_filter_type = new ArrayList<>();
                            List<FilterItemBean> deep_filter_pici = new ArrayList<>();

                            for (int i = 0; i < dataList.size(); i++) {
                                //年份数据第一步查询数据
                                RelySchPro.FilterBean filterBean = dataList.get(i);
                                //数据组装（年份）
                                FilterItemBean _year_filert = new FilterItemBean(finalKeyStr, "" + i, filterBean.getYear(), filterBean.getYear(), "0", "1", true, false);
                                deep_year.add(_year_filert);
                                //考试类型
                                List<RelySchPro.TypeBean> typeList = filterBean.getType();
                                for (int j = 0; j < typeList.size(); j++) {
                                    RelySchPro.TypeBean t_filter = typeList.get(j);
                                    //数据组装（考试类型）
                                    FilterItemBean typeBean = new FilterItemBean(finalKeyStr, t_filter.getId(), t_filter.getType_name(), t_filter.getType_name(), filterBean.getYear(), "2", false, false);
                                    deep_filter_type.add(typeBean);
                                }
                                //批次
                                List<RelySchPro.BatchBean> batchList = filterBean.getBatch();
                                for (int j = 0; j < batchList.size(); j++) {
                                    RelySchPro.BatchBean b_filter = batchList.get(j);
                                    //数据组装（批次）
                                    FilterItemBean batchBean = new FilterItemBean(finalKeyStr, b_filter.getId(), b_filter.getBatch_name(), b_filter.getBatch_name(), filterBean.getYear(), "3", false, false);
                                    deep_filter_pici.add(batchBean);
                                }
                            }
                            //组装所有的过滤信息为一个List
                            deep_filter_type.addAll(deep_filter_pici);
                            deep_year.addAll(deep_filter_type);
                            //将过滤的信息对应类型插入到相应的表格中
                            RelyDBUtils.insertRelySchPro(deep_year, finalKeyStr);
                            //返回适合当前的过滤数据
                            return getList(type);
                        }
                    })
                    .compose(RxHelper.rxSchedulerHelper());
        } else {
            return Observable.create(new ObservableOnSubscribe<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> e) throws Exception {
                    //合适数据直接从数据库中取出组装好返回给presenter
                    e.onNext(getList(type));
                    e.onComplete();
                }
            })
                    .compose(RxHelper.rxSchedulerHelper());
        }
    }

    private ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> getList(String type) {
        //返回到Presenter用来丰富Filter的数据类型
        ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> mList = new ArrayList<>();
        //准备标题对象
        String keyStr = "school";
        if ("1".equals(type)) {//type=1-- 代表专业查询
            keyStr = "profess";
        }
        FilterTitleBean titile_year = new FilterTitleBean(0, "年份", "", null, false, R.mipmap.ic_arrow_close);
        FilterTitleBean titile_type = new FilterTitleBean(1, "考生类别", "", null, false, R.mipmap.ic_arrow_close);
        FilterTitleBean titile_batch = new FilterTitleBean(2, "批次", "", null, false, R.mipmap.ic_arrow_close);
        FilterTitleBean title_location = new FilterTitleBean(3, "院校位置", "", null, false, R.mipmap.ic_arrow_close);
        //准备数据对象
        FilterListBean<FilterTitleBean, FilterItemBean> bean_year = new FilterListBean<>();
        FilterListBean<FilterTitleBean, FilterItemBean> bean_type = new FilterListBean<>();
        FilterListBean<FilterTitleBean, FilterItemBean> bean_batch = new FilterListBean<>();
        FilterListBean<FilterTitleBean, FilterItemBean> bean_location = new FilterListBean<>();
        //组装数据对象的title
        bean_year.setGroupDao(titile_year);
        bean_year.getGroupDao().setMultiCheck(true);
        bean_type.setGroupDao(titile_type);
        bean_type.getGroupDao().setMultiCheck(true);
        bean_batch.setGroupDao(titile_batch);
        bean_batch.getGroupDao().setMultiCheck(true);
        bean_location.setGroupDao(title_location);
        bean_location.getGroupDao().setMultiCheck(true);
        //组装BaseGroup
        mList.add(bean_year);
        mList.add(bean_type);
        mList.add(bean_batch);
        mList.add(bean_location);
        //查询数据库数据==> 准备组装成数据对象项Item
        //准备过滤【院校位置】 & 专业查询时的【不限】选项
        List<FilterItemBean> subList_location = new ArrayList<>();
        // For majors the location list starts with a "不限" item whose id and parent are empty and
        // whose last flag is true; for schools the list holds provinces only.
        if ("1".equals(type)) {
            FilterItemBean bean_unname = new FilterItemBean(keyStr, "", "不限", "地区", "", "0", false, true);
            subList_location.add(bean_unname);
        }
        //过滤选项考生类别、批次、年份数据
        List<FilterItemBean> subList_year = RelyDBUtils.getRelySchPro("0", "1", keyStr);
        // The type and batch lists are read for the first stored year only. subList_year.get(0)
        // throws IndexOutOfBoundsException when no year is stored, and the subscriber receives
        // that as onError.
        List<FilterItemBean> subList_type = RelyDBUtils.getRelySchPro(subList_year.get(0).getTitle(), "2", keyStr);
        List<FilterItemBean> subList_batch = RelyDBUtils.getRelySchPro(subList_year.get(0).getTitle(), "3", keyStr);
        //格式化后的位置过滤
        for (ProvinceBean bean : DBUtils.queryAddress()) {
            subList_location.add(new FilterItemBean(keyStr, bean.getId(), bean.getName(), bean.getName(), "", "0", false, false));
        }
        //过滤位置的默认选择
        subList_location.get(0).setIsCheck(true);
        //组装过滤信息
        mList.get(0).setSubList(subList_year);
        mList.get(1).setSubList(subList_type);
        mList.get(2).setSubList(subList_batch);
        mList.get(3).setSubList(subList_location);
        //设置能否展开按钮
        for (int i = 0; i < mList.size(); i++) {
            FilterListBean<FilterTitleBean, FilterItemBean> mFilterListBean = mList.get(i);
            mFilterListBean.setEnableExpand(mFilterListBean.getSubList().size() > mFilterListBean.getMinCount());
        }
        return mList;
    }

    /**
     * The url is the whole request URL, and the map is sent as the encoded body.
     */
    @Override
    public Observable<BaseBean<RelySchPro.UIListBean>> mList(String url, Map<String, String> map) {
        // The endpoint takes the URL as an argument, so the caller decides which score list is
        // queried, while the map is encoded the same way as in the filter request.
        return RetrofitHelper.createApi(Api.class)
                .score_schpro(url, Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
