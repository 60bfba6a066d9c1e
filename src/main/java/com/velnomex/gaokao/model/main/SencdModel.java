/*
 * Builds the university filter menu and loads the filtered university list. mMenu fetches the
 * selectable options, then a map step turns four option lists from the reply into FilterListBean
 * groups. Each group holds a title, a leading entry with an empty id, and one FilterItemBean per
 * server option. The groups come out in a fixed order that matches their title indexes 0 to 3.
 * mList forwards the caller's query map to university_init. Both methods compose
 * RxHelper.rxSchedulerHelper onto the stream.
 */
package com.velnomex.gaokao.model.main;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.contract.main.SencdContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.TitleFilterBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SencdModel extends BaseModel implements SencdContract.ISencdMode {

    public static SencdModel newInstance() {
        return new SencdModel();
    }

    /**
     * The request is sent with no parameters. All shaping of the reply happens in the map step, so
     * the subscriber receives ready-built groups instead of the raw BaseBean.
     */
    @Override
    public Observable<ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>> mMenu() {
        Map<String, String> params = new HashMap<>();
        return RetrofitHelper.createApi(Api.class)
                .university_select(Base64Param.jsonParam(params))
                .map(new Function<BaseBean<TitleFilterBean>, ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>>>() {
                    @Override
                    public ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> apply(BaseBean<TitleFilterBean> bean) throws Exception {
                        ArrayList<FilterListBean<FilterTitleBean, FilterItemBean>> lists = new ArrayList<>();
                        // With no data, the method returns an empty list rather than failing. When
                        // data is present, each of the four option lists must be non-null: calling
                        // size() on a null list throws, and RxJava reports that as onError.
                        if (bean.getData() != null) {
                            List<TitleFilterBean.ItemFilterBean> listsProvince = bean.getData().getProvince();
                            List<TitleFilterBean.ItemFilterBean> listsType = bean.getData().getType();
                            List<TitleFilterBean.ItemFilterBean> listsSchoolType = bean.getData().getSchool_type();
                            List<TitleFilterBean.GradeBean> listsGrade = bean.getData().getGrade();
                            //第一个List
                            FilterListBean<FilterTitleBean, FilterItemBean> object1 = new FilterListBean<>();
                            // Title indexes 0 to 3 follow the order in which the groups are added
                            // to lists, so a group's index equals its position in the result.
                            FilterTitleBean title1 = new FilterTitleBean(0, "办学类型", "desc", null, true, R.mipmap.ic_arrow_close);
                            List<FilterItemBean> subLists1 = new ArrayList<>();
                            // Each group starts with an entry whose id is empty, whose fourth
                            // argument repeats the group title, and whose last flag is true.
                            // Server options are appended after it with both flags false, and they
                            // use their own name in the fourth slot.
                            subLists1.add(new FilterItemBean("send", "", "不限", "办学类型", false, true));

                            //第二个List
                            FilterListBean<FilterTitleBean, FilterItemBean> object2 = new FilterListBean<>();
                            FilterTitleBean title2 = new FilterTitleBean(1, "院校类型", "desc", null, true, R.mipmap.ic_arrow_close);
                            List<FilterItemBean> subLists2 = new ArrayList<>();
                            subLists2.add(new FilterItemBean("send", "", "不限", "院校类型", false, true));

                            //第三个List
                            FilterListBean<FilterTitleBean, FilterItemBean> object3 = new FilterListBean<>();
                            FilterTitleBean title3 = new FilterTitleBean(2, "高校层次", "desc", null, true, R.mipmap.ic_arrow_close);
                            List<FilterItemBean> subLists3 = new ArrayList<>();
                            subLists3.add(new FilterItemBean("send", "", "不限", "高校层次", false, true));


                            //第四个List
                            FilterListBean<FilterTitleBean, FilterItemBean> object4 = new FilterListBean<>();
                            FilterTitleBean title4 = new FilterTitleBean(3, "院校位置", "desc", null, true, R.mipmap.ic_arrow_close);
                            List<FilterItemBean> subLists4 = new ArrayList<>();
                            subLists4.add(new FilterItemBean("send", "", "不限", "院校位置", false, true));

                            //第一组
                            for (int i = 0; i < listsSchoolType.size(); i++) {
                                TitleFilterBean.ItemFilterBean typeBean = listsSchoolType.get(i);
                                subLists1.add(new FilterItemBean("send", typeBean.getId(), typeBean.getName(), typeBean.getName(), false, false));
                            }
                            // setGroupDao must run first, because setMultiCheck is called on
                            // whatever object getGroupDao returns.
                            object1.setGroupDao(title1);
                            object1.getGroupDao().setMultiCheck(true);
                            object1.setSubList(subLists1);
                            // Expansion is enabled only when the number of server options exceeds
                            // getMinCount; the leading entry is not counted in this comparison.
                            if (listsSchoolType.size() > object1.getMinCount())
                                object1.setEnableExpand(true);
                            else object1.setEnableExpand(false);
                            lists.add(object1);

                            //第二组
                            for (int i = 0; i < listsType.size(); i++) {
                                TitleFilterBean.ItemFilterBean typeBean = listsType.get(i);
                                subLists2.add(new FilterItemBean("send", typeBean.getId(), typeBean.getName(), typeBean.getName(), false, false));
                            }
                            object2.setGroupDao(title2);
                            object2.getGroupDao().setMultiCheck(true);
                            object2.setSubList(subLists2);
                            if (listsType.size() > object2.getMinCount())
                                object2.setEnableExpand(true);
                            else object2.setEnableExpand(false);
                            lists.add(object2);


                            //第三组
                            for (int i = 0; i < listsGrade.size(); i++) {
                                TitleFilterBean.GradeBean typeBean = listsGrade.get(i);
                                subLists3.add(new FilterItemBean("send", typeBean.getEn(), typeBean.getCh(), typeBean.getCh(), false, false));
                            }
                            object3.setGroupDao(title3);
                            object3.getGroupDao().setMultiCheck(true);
                            object3.setSubList(subLists3);
                            if (listsGrade.size() > object1.getMinCount())
                                object3.setEnableExpand(true);
                            else object3.setEnableExpand(false);
                            lists.add(object3);


                            //第四组
                            for (int i = 0; i < listsProvince.size(); i++) {
                                TitleFilterBean.ItemFilterBean typeBean = listsProvince.get(i);
                                subLists4.add(new FilterItemBean("send", typeBean.getId(), typeBean.getName(), typeBean.getName(), false, false));
                            }
                            object4.setGroupDao(title4);
                            object4.getGroupDao().setMultiCheck(true);
                            object4.setSubList(subLists4);
                            if (listsProvince.size() > object4.getMinCount())
                                object4.setEnableExpand(true);
                            else object4.setEnableExpand(false);
                            lists.add(object4);
                        }
                        // The result holds either zero groups or exactly four.
                        return lists;
                    }
                })
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * The caller's map is the whole query; this method adds no keys and does not read the groups
     * that mMenu builds.
     */
    @Override
    public Observable<BaseBean<SencdBean>> mList(Map<String, String> values) {
        return RetrofitHelper.createApi(Api.class)
                .university_init(Base64Param.jsonParam(values))
                .compose(RxHelper.rxSchedulerHelper());
    }

    private void test() {

    }
}
