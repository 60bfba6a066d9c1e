/*
 * Builds the three-group filter for the major search and fetches its result pages. mMenu requests
 * the whole filter tree and flattens its three nesting levels into filter items. It writes them
 * all through DBUtils, then fills the three groups from database queries by level, so the groups
 * shown hold what the store returns rather than the raw response. mList only forwards the caller's
 * parameters to the list endpoint. Both return Observables that do nothing until subscribed, and
 * both pass through the shared RxHelper scheduler transformer.
 */
package com.velnomex.gaokao.model.main;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.contract.main.ThirdContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.model.bean.main.ThirdBean;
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

public class ThirdModel extends BaseModel implements ThirdContract.IThirdMode {

    /**
     * Returns a new instance on each call rather than a shared one.
     */
    public static ThirdModel newInstance() {
        return new ThirdModel();
    }

    @Override
    public Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> mMenu() {
        // The filter request sends an empty parameter map, so the tree that comes back does not
        // depend on any caller input.
        return RetrofitHelper.createApi(Api.class)
                .special_select(Base64Param.jsonParam(new HashMap<String, String>()))
                .map(new Function<BaseBean<List<ThirdBean.ThirdFilterBean>>, ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
                    @Override
                    public ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> apply(BaseBean<List<ThirdBean.ThirdFilterBean>> listBaseBean) throws Exception {
                        //返回给presenter的过滤数据
                        ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> mList = new ArrayList<>();
                        // When the response carries no data the method returns an empty list, and
                        // nothing is written to or read from the database.
                        if (listBaseBean.getData() != null) {
                            // The first arguments 0, 1 and 2 match the position at which each
                            // group is added to mList, which step 3 later reads back with get(0)
                            // to get(2).
                            FilterTitleBean xltitle = new FilterTitleBean(0, "学历层次", "", null, false, R.mipmap.ic_arrow_close);
                            FilterTitleBean zymltitle = new FilterTitleBean(1, "专业门类", "", null, false, R.mipmap.ic_arrow_close);
                            FilterTitleBean zylbtitle = new FilterTitleBean(2, "专业类别", "", null, false, R.mipmap.ic_arrow_close);
                            List<FilterItemBean> subList_xl = new ArrayList<>();
                            List<FilterItemBean> subList_zyml = new ArrayList<>();
                            List<FilterItemBean> subList_zylb = new ArrayList<>();
                            FilterListBean<FilterTitleBean, FilterItemBean> bean_layer = new FilterListBean<>();
                            FilterListBean<FilterTitleBean, FilterItemBean> bean_category = new FilterListBean<>();
                            FilterListBean<FilterTitleBean, FilterItemBean> bean_state = new FilterListBean<>();
                            List<ThirdBean.ThirdFilterBean> bList = listBaseBean.getData();
                            // Three nested loops flatten the tree level by level: each top-level
                            // entry goes to subList_xl, each of its children to subList_zyml and
                            // each grandchild to subList_zylb. An entry with two children that
                            // have three grandchildren each adds one, two and six items to the
                            // three lists. A null child list throws here, and the error reaches
                            // the subscriber as onError.
                            for (int i = 0; i < bList.size(); i++) {
                                ThirdBean.ThirdFilterBean mThirdFilterBean = bList.get(i);
                                // Top-level and second-level items are built with the first
                                // boolean set to true, third-level items with it false. Every item
                                // built in this method carries "third" as its first argument.
                                FilterItemBean juti_xl = new FilterItemBean("third", mThirdFilterBean.getId(), mThirdFilterBean.getName(), mThirdFilterBean.getName(), mThirdFilterBean.getPid(), mThirdFilterBean.getLevel(), true, false);
                                subList_xl.add(juti_xl);
                                List<ThirdBean.ThirdFilterBean.ChildBeanX> zymlList = mThirdFilterBean.getChild();
                                for (int j = 0; j < zymlList.size(); j++) {
                                    ThirdBean.ThirdFilterBean.ChildBeanX mChildBeanX = zymlList.get(j);
                                    FilterItemBean juti_zyml = new FilterItemBean("third", mChildBeanX.getId(), mChildBeanX.getName(), mChildBeanX.getName(), mChildBeanX.getPid(), mChildBeanX.getLevel(), true, false);
                                    subList_zyml.add(juti_zyml);
                                    List<ThirdBean.ThirdFilterBean.ChildBeanX.ChildBean> zylblist = mChildBeanX.getChild();
                                    for (int k = 0; k < zylblist.size(); k++) {
                                        ThirdBean.ThirdFilterBean.ChildBeanX.ChildBean mChildBean = zylblist.get(k);
                                        // Third-level items take one extra argument, the id of
                                        // their top-level ancestor, so each of them also records
                                        // which outer entry it came from.
                                        FilterItemBean juti_zylb = new FilterItemBean("third", mChildBean.getId(), mChildBean.getName(), mChildBean.getName(), mChildBean.getPid(), mThirdFilterBean.getId(), mChildBean.getLevel(), false, false);
                                        subList_zylb.add(juti_zylb);
                                    }
                                }
                            }
                            //处理数据
                            //学历层次属性数据
                            bean_layer.setGroupDao(xltitle);
                            bean_layer.getGroupDao().setMultiCheck(true);
                            bean_layer.setSubList(subList_xl);
                            // A group can expand only when it has more items than its
                            // getMinCount(). These flags are computed on the in-memory lists and
                            // are computed again below, once the database lists replace them.
                            if (subList_xl.size() > bean_layer.getMinCount()) {
                                bean_layer.setEnableExpand(true);
                            } else {
                                bean_layer.setEnableExpand(false);
                            }
                            mList.add(bean_layer);
                            //专业门类属性数据
                            bean_category.setGroupDao(zymltitle);
                            bean_category.getGroupDao().setMultiCheck(true);
                            bean_category.setSubList(subList_zyml);
                            if (subList_zyml.size() > bean_category.getMinCount()) {
                                bean_category.setEnableExpand(true);
                            } else {
                                bean_category.setEnableExpand(false);
                            }
                            mList.add(bean_category);
                            //专业类别属性数据
                            bean_state.setGroupDao(zylbtitle);
                            bean_state.getGroupDao().setMultiCheck(true);
                            bean_state.setSubList(subList_zylb);
                            if (subList_zylb.size() > bean_state.getMinCount()) {
                                bean_state.setEnableExpand(true);
                            } else {
                                bean_state.setEnableExpand(false);
                            }
                            mList.add(bean_state);
                            //数据处理完毕---并且--获取了所有的数据
                            //1.将查询到的所有list插入到数据库
                            subList_zyml.addAll(subList_zylb);
                            subList_xl.addAll(subList_zyml);
                            DBUtils.insertFilterItem(subList_xl);
                            //2.查询数据库以获取数据库中的前过滤数据源
                            List<FilterItemBean> subList_xl_DB = DBUtils.queryProsOrBatchList("", "", "1");
                            List<FilterItemBean> subList_zyml_DB = DBUtils.queryProsOrBatchList("", "", "2");
                            List<FilterItemBean> subList_zylb_DB = DBUtils.queryProsOrBatchList("", "", "3");
                            //3.相应过滤内容赋值
                            mList.get(0).setSubList(subList_xl_DB);
                            mList.get(1).setSubList(subList_zyml_DB);
                            mList.get(2).setSubList(subList_zylb_DB);
                            // The expand rule is applied again to the database lists, because
                            // their sizes can differ from the in-memory lists used above.
                            if (subList_xl_DB.size() > mList.get(0).getMinCount()) {
                                mList.get(0).setEnableExpand(true);
                            } else {
                                mList.get(0).setEnableExpand(false);
                            }
                            if (subList_zyml_DB.size() > mList.get(1).getMinCount()) {
                                mList.get(1).setEnableExpand(true);
                            } else {
                                mList.get(1).setEnableExpand(false);
                            }
                            if (subList_zylb_DB.size() > mList.get(2).getMinCount()) {
                                mList.get(2).setEnableExpand(true);
                            } else {
                                mList.get(2).setEnableExpand(false);
                            }
                        }
                        return mList;
                    }
                })
                .compose(RxHelper.rxSchedulerHelper());
    }


    @Override
    public Observable<BaseBean<ThirdBean.ThirdListBean>> mList(Map<String, String> map) {
        return RetrofitHelper.createApi(Api.class)
                .special_init(Base64Param.jsonParam(map))
                .compose(RxHelper.rxSchedulerHelper());
    }

}
