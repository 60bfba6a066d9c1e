/*
 * Supplies the data for a selection screen: mFilter turns one server response, plus the province
 * list stored locally, into filter groups, and mList fetches results for whatever parameter map
 * the caller builds. Both requests encode their parameters with Base64Param.jsonParam, pass them
 * to an Api endpoint, and compose the result with RxHelper.rxSchedulerHelper before handing back
 * an Observable. The filter groups come in a fixed order: batch, institution type, then
 * institution location. Their title ids 0, 1 and 2 match their positions in the returned list.
 */
package com.velnomex.gaokao.model.rely;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.contract.rely.RelySelectContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.model.bean.rely.RelySelect;
import com.velnomex.gaokao.utils.Base64Param;
import com.velnomex.gaokao.utils.DBUtils;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelySelectModel extends BaseModel implements RelySelectContract.IRelySelectMode {
    public static RelySelectModel newInstance() {
        return new RelySelectModel();
    }

    @Override
    public Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> mFilter() {
        // The filter request has no parameters, but the endpoint still takes an encoded param
        // string, so an empty map is encoded.
        Map<String, String> map = new HashMap<>();
        return RetrofitHelper.createApi(Api.class).score_choose_select(Base64Param.jsonParam(map)).map(new Function<BaseBean<RelySelect.FilterBean>, ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
            @Override
            public ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> apply(BaseBean<RelySelect.FilterBean> select) throws Exception {
                ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> list = new ArrayList<>();
                RelySelect.FilterBean data = select.getData();
                // A response without data yields an empty list, so the subscriber receives zero
                // filter groups rather than an error.
                if (null == data) {
                    return list;
                }
                //批次
                List<RelySelect.BatchListBean> batchList = data.getBatchList();
                //类型
                List<RelySelect.TypeListBean> typeList = data.getTypeList();
                //查询省份
                List<ProvinceBean> provinces = DBUtils.queryAddress();
                //批次
                {
                    FilterListBean<FilterTitleBean, FilterItemBean> t = new FilterListBean<>();
                    // Title id 0 marks this first group; the next two groups use 1 and 2, matching
                    // the order in which they are added to the list.
                    FilterTitleBean titleBean = new FilterTitleBean(0, "批次", "desc", null, true, R.mipmap.ic_arrow_close);
                    List<FilterItemBean> subList = new ArrayList<>();
                    // Each group begins with a 不限 item whose id is empty and whose last flag is
                    // true, unlike every real option after it, which carries the server's id and
                    // name and false.
                    subList.add(new FilterItemBean("select", "", "不限", "批次", false, true));
                    for (RelySelect.BatchListBean bean : batchList) {
                        subList.add(new FilterItemBean("select", bean.getId(), bean.getBatch_name(), bean.getBatch_name(), false, false));
                    }
                    t.setGroupDao(titleBean);
                    // Multi-check is set through getGroupDao after setGroupDao, so it lands on the
                    // stored title object; all three groups allow several choices.
                    t.getGroupDao().setMultiCheck(true);
                    t.setSubList(subList);
                    // Expansion is enabled only when the items, counting the 不限 entry, outnumber
                    // getMinCount; for example 3 batches give 4 items, which enables it only if
                    // the minimum is below 4.
                    if (subList.size() > t.getMinCount()) {
                        t.setEnableExpand(true);
                    } else {
                        t.setEnableExpand(false);
                    }
                    list.add(t);
                }
                //类型
                {
                    FilterListBean<FilterTitleBean, FilterItemBean> t = new FilterListBean<>();
                    FilterTitleBean titleBean = new FilterTitleBean(1, "院校类型", "desc", null, true, R.mipmap.ic_arrow_close);
                    List<FilterItemBean> subList = new ArrayList<>();
                    subList.add(new FilterItemBean("select", "", "不限", "院校类型", false, true));
                    for (RelySelect.TypeListBean bean : typeList) {
                        subList.add(new FilterItemBean("select", bean.getId(), bean.getName(), bean.getName(), false, false));
                    }
                    t.setGroupDao(titleBean);
                    t.getGroupDao().setMultiCheck(true);
                    t.setSubList(subList);
                    if (subList.size() > t.getMinCount()) {
                        t.setEnableExpand(true);
                    } else {
                        t.setEnableExpand(false);
                    }
                    list.add(t);
                }
                //省份
                {
                    FilterListBean<FilterTitleBean, FilterItemBean> t = new FilterListBean<>();
                    FilterTitleBean titleBean = new FilterTitleBean(2, "院校位置", "desc", null, true, R.mipmap.ic_arrow_close);
                    List<FilterItemBean> subList = new ArrayList<>();
                    subList.add(new FilterItemBean("select", "", "不限", "院校位置", false, true));
                    // The location options come from the provinces read through
                    // DBUtils.queryAddress inside this map step, not from the server response.
                    for (ProvinceBean bean : provinces) {
                        subList.add(new FilterItemBean("select", bean.getId(), bean.getName(), bean.getName(), false, false));
                    }
                    t.setGroupDao(titleBean);
                    t.getGroupDao().setMultiCheck(true);
                    t.setSubList(subList);
                    if (subList.size() > t.getMinCount()) {
                        t.setEnableExpand(true);
                    } else {
                        t.setEnableExpand(false);
                    }
                    list.add(t);
                }
                return list;
            }
        }).compose(RxHelper.<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean<RelySelect.DataBean>> mList(HashMap<String, String> map) {
        // The caller's map is forwarded unchanged, so the keys it holds decide the query; the
        // result stays wrapped in BaseBean.
        return RetrofitHelper.createApi(Api.class).score_chooseUni(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean<RelySelect.DataBean>>rxSchedulerHelper());
    }
}
