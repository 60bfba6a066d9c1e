/*
 * Supplies the four filter groups (year, region, candidate type, batch) and the score list for the
 * province score query. mFilter asks RelyDBUtils first. When the check asks for a fetch, it
 * downloads the year, province and type/batch tree, flattens it into rows keyed by parent, stores
 * them, and then builds the groups from the store through getList. Otherwise getList reads the
 * stored rows at once. Either way the subscriber gets one list built from the database, in which
 * the region, type and batch groups cover only the first stored year and first region.
 */
package com.velnomex.gaokao.model.rely;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.contract.rely.RelyAddressContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.model.bean.rely.RelyAddress;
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

public class RelyAddressModel extends BaseModel implements RelyAddressContract.IRelyAddressModel{

    public static RelyAddressModel newInstance() {
        return new RelyAddressModel();
    }

    @Override
    public Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> mFilter() {
        //判断是否需要进行网络请求
        if (RelyDBUtils.isRelyAddres("")) {
            return RetrofitHelper.createApi(Api.class)
                    .score_proSelect(Base64Param.jsonParam(new HashMap<String, String>()))
                    .map(new Function<BaseBean<List<RelyAddress.FilterBean>>, ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
                        @Override
                        public ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> apply(BaseBean<List<RelyAddress.FilterBean>> filterBeanBaseBean) throws Exception {
                            // This mapper does not check getData() for null, so a null list
                            // throws, and the error reaches the subscriber as onError.
                            List<RelyAddress.FilterBean> dataList = filterBeanBaseBean.getData();
                            List<FilterItemBean> deep_year = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                RelyAddress.FilterBean yearBean = dataList.get(i);
                                // Each row stores its parent in the pid argument and its depth in
                                // the level string. A year is level "1" with pid "0,"; a province
                                // is level "2" with pid "year,"; types and batches are levels "3"
                                // and "4" with pid "year,province". For year 2019 and province id
                                // p, a batch row gets pid "2019,p". A year row's id is its index i
                                // in the response, not a value from the server.
                                FilterItemBean filterItemBean = new FilterItemBean("address", "" + i, yearBean.getYear(), yearBean.getYear(), "0,", "1", true, false);
                                deep_year.add(filterItemBean);
                                List<RelyAddress.FilterBean.ProvinceBean> provinceBeanList = yearBean.getProvince();
                                for (int j = 0; j < provinceBeanList.size(); j++) {
                                    RelyAddress.FilterBean.ProvinceBean provinceBean = provinceBeanList.get(j);
                                    String province_id = provinceBean.getProvince_id();
                                    // The province display name comes from a local lookup by
                                    // province_id, so the name shown is whatever DBUtils holds for
                                    // that id.
                                    String p_name = DBUtils.queryProvinceName(province_id);
                                    deep_year.add(new FilterItemBean("address", province_id, p_name, p_name, yearBean.getYear() + ",", "2", true, false));
                                    List<RelyAddress.FilterBean.ProvinceBean.TypeBean> typeBeanList = provinceBean.getType();
                                    for (int k = 0; k < typeBeanList.size(); k++) {
                                        RelyAddress.FilterBean.ProvinceBean.TypeBean typeBean = typeBeanList.get(k);
                                        FilterItemBean deep_type = new FilterItemBean("address", typeBean.getId(), typeBean.getType_name(), typeBean.getType_name(), yearBean.getYear() + "," + province_id, "3", false, false);
                                        deep_year.add(deep_type);
                                    }
                                    List<RelyAddress.FilterBean.ProvinceBean.BatchBean> batchBeanList = provinceBean.getBatch();
                                    for (int k = 0; k < batchBeanList.size(); k++) {
                                        RelyAddress.FilterBean.ProvinceBean.BatchBean batchBean = batchBeanList.get(k);
                                        FilterItemBean deep_batch = new FilterItemBean("address", batchBean.getId(), batchBean.getBatch_name(), batchBean.getBatch_name(), yearBean.getYear() + "," + province_id, "4", false, false);
                                        deep_year.add(deep_batch);
                                    }
                                }
                            }
                            //存储筛选信息至数据库
                            RelyDBUtils.insertRelyAddres(deep_year);
                            return getList();
                        }
                    })
                    .compose(RxHelper.rxSchedulerHelper());
        } else {
            // Emits the cached tree once and completes, as the network branch does.
            return Observable.create(new ObservableOnSubscribe<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> e) {
                    e.onNext(getList());
                    e.onComplete();
                }
            })
                    .compose(RxHelper.rxSchedulerHelper());
        }
    }

    /**
     * Builds the four groups in the display order year, region, candidate type, batch. Their title
     * indexes 0 to 3 match their positions in filterList, and the setSubList calls below rely on
     * those positions.
     */
    private ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> getList(){
        //即将返回的ArrayList --- List<FilterListBean<GroupDao, SubDao>>
        ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> filterList = new ArrayList<>();
        //准备属性的属性布置
        FilterTitleBean titleBean_year = new FilterTitleBean(0, "年份", "", null, false, R.mipmap.ic_arrow_close);
        FilterTitleBean titleBean_region = new FilterTitleBean(1, "地区", "", null, false, R.mipmap.ic_arrow_close);
        FilterTitleBean titleBean_type_kaosheng = new FilterTitleBean(2, "考生类别", "", null, false, R.mipmap.ic_arrow_close);
        FilterTitleBean titleBean_type_pici = new FilterTitleBean(3, "批次", "", null, false, R.mipmap.ic_arrow_close);
        //准备填充的对象
        FilterListBean<FilterTitleBean, FilterItemBean> bean_year = new FilterListBean<>();
        FilterListBean<FilterTitleBean, FilterItemBean> bean_type_kaosheng = new FilterListBean<>();
        FilterListBean<FilterTitleBean, FilterItemBean> bean_type_pici = new FilterListBean<>();
        FilterListBean<FilterTitleBean, FilterItemBean> bean_region = new FilterListBean<>();
        //填充年份、地域、考生类别、批次的属性值等
        bean_year.setGroupDao(titleBean_year);
        bean_year.getGroupDao().setMultiCheck(true);
        filterList.add(bean_year);
        bean_region.setGroupDao(titleBean_region);
        bean_region.getGroupDao().setMultiCheck(true);
        filterList.add(bean_region);
        bean_type_kaosheng.setGroupDao(titleBean_type_kaosheng);
        bean_type_kaosheng.getGroupDao().setMultiCheck(true);
        filterList.add(bean_type_kaosheng);
        bean_type_pici.setGroupDao(titleBean_type_pici);
        bean_type_pici.getGroupDao().setMultiCheck(true);
        filterList.add(bean_type_pici);
        //查询具体的过滤数据,组装具体的数据项
        //1.年份
        List<FilterItemBean> list_year = RelyDBUtils.getRelyAddres_type("0", "", "1");
        //2.地区
        List<FilterItemBean> list_region = RelyDBUtils.getRelyAddres_type(list_year.get(0).getTitle(), "", "2");
        //3.考生类别
        List<FilterItemBean> list_type_kaosheng = RelyDBUtils.getRelyAddres_type(list_year.get(0).getTitle(), list_region.get(0).getId(), "3");
        //4.批次
        List<FilterItemBean> list_type_pici = RelyDBUtils.getRelyAddres_type(list_year.get(0).getTitle(), list_region.get(0).getId(), "4");

        // The year group can expand only when its list has more items than the group's
        // getMinCount().
        filterList.get(0).setSubList(list_year);
        if (list_year.size() > filterList.get(0).getMinCount()) {
            filterList.get(0).setEnableExpand(true);
        } else {
            filterList.get(0).setEnableExpand(false);
        }
        filterList.get(1).setSubList(list_region);
        if (list_region.size() > filterList.get(3).getMinCount()) {
            filterList.get(1).setEnableExpand(true);
        } else {
            filterList.get(1).setEnableExpand(false);
        }
        filterList.get(2).setSubList(list_type_kaosheng);
        if (list_type_kaosheng.size() > filterList.get(1).getMinCount()) {
            filterList.get(2).setEnableExpand(true);
        } else {
            filterList.get(2).setEnableExpand(false);
        }
        filterList.get(3).setSubList(list_type_pici);
        if (list_type_pici.size() > filterList.get(2).getMinCount()) {
            filterList.get(3).setEnableExpand(true);
        } else {
            filterList.get(3).setEnableExpand(false);
        }
        return filterList;
    }


    @Override
    public Observable<BaseBean<RelyAddress.ListBean>> mList(Map<String, String> map) {
        return RetrofitHelper.createApi(Api.class)
                .score_province(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }
}
