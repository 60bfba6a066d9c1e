/*
 * Loads a school's enrollment data and the filter choices for it. pFilter fetches the filter data
 * alone and shows it. pEnroll fetches enrollment rows for a map of query parameters the caller
 * supplies. pTab chains both steps: it fetches the filters, picks a province, year, type and
 * batch, reports these and the full parameter map to the view, then requests the first page of
 * enrollment rows with those parameters. All three methods return at once when the model or the
 * view is missing and register their subscriptions with mRxManager.
 */
package com.velnomex.gaokao.presenter.details.school;

import com.velnomex.gaokao.MyApplication;
import com.velnomex.gaokao.contract.details.school.EnrollContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollFilterBean;
import com.velnomex.gaokao.model.details.school.EnrollModel;
import com.quarevex.sdk.helper.RxHelper;
import com.quarevex.sdk.utils.SpUtils;
import com.quarevex.sdk.utils.StringUtils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class EnrollPresenter extends EnrollContract.IEnrollPresenter {
    public static EnrollPresenter newInstance(){return new EnrollPresenter();}

    @Override
    protected EnrollContract.IEnrollModel getModel() {
        return EnrollModel.newInstance();
    }

    @Override
    public void pEnroll(HashMap<String, String> maps) {
        // Without a model or a view no request is sent.
        if (null == mIModel || null == mIView) return;
        mRxManager.register(mIModel.mEnroll(maps)
                .subscribe(new BaseConsumer<EnrollBean>() {
                    @Override
                    public void onSuccees(BaseBean<EnrollBean> baseBean) {
                        EnrollBean enrollBean = baseBean.getData();
                        // A response with no data is ignored, so the view is only updated when the
                        // server returns an EnrollBean.
                        if(enrollBean != null) {
                            List<EnrollBean.EnrollItem> list = enrollBean.getList();
                            if (null != mIView) {
                                // The page id is passed along so the view can request the next
                                // page with an updated map.
                                mIView.vEnroll(list, baseBean.getData().getPageid());
                            }
                        }
                    }
                }, RxHelper.consumerThrowable(mIView))
        );

    }

    @Override
    public void onStart() {

    }

    @Override
    public void pFilter(String school_id) {
        if (null == mIModel || null == mIView) return;

        mRxManager.register(mIModel.mFilter(school_id)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mIView.showWaitDialog("");
                    }
                })
                .subscribe(new BaseConsumer<List<EnrollFilterBean>>() {
                    @Override
                    public void onSuccees(BaseBean<List<EnrollFilterBean>> baseBean) {
                        if (null == mIView) {
                            return;
                        }
                        // The dialog is hidden only on success; the error path goes to the
                        // consumer that RxHelper.consumerThrowable builds from the view.
                        mIView.hideWaitDialog();
                        // pFilter passes true as the second argument of vFilter, while pTab passes
                        // false.
                        mIView.vFilter(baseBean.getData(),true);
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }

    @Override
    public void pTab(String school_id) {
        if (null == mIModel || null == mIView) return;
        // The dialog is shown before both chained requests start.
        mIView.showWaitDialog("");

        mRxManager.register(mIModel.mFilter(school_id)
                .flatMap(new Function<BaseBean<List<EnrollFilterBean>>, ObservableSource<BaseBean<EnrollBean>>>() {
                    @Override
                    public ObservableSource<BaseBean<EnrollBean>> apply(BaseBean<List<EnrollFilterBean>> enrollFilterBeans) throws Exception {
                        List<EnrollFilterBean> data = enrollFilterBeans.getData();

                        // The saved province id is read from SharedPreferences under the key
                        // province; when nothing is saved it is an empty string and the matching
                        // loop below is skipped.
                        String province_id = SpUtils.getString(MyApplication.getContext(), "province","");
                        String year = "";
                        String type = "";
                        String batch = "";
                        // If the filter data is null or empty, the saved province id is kept and
                        // year, type and batch stay empty in the request.
                        if (null != data && data.size() > 0) {
                            if(null != mIView){
                                mIView.vFilter(data,false);
                            }
                            if (!StringUtils.isEmpty(province_id)) {
                                List<EnrollFilterBean.ProvinceBean> province = data.get(0).getProvince();
                                // The loop does not stop at the first match, so if several entries
                                // share the saved province id, the last one supplies year, type
                                // and batch.
                                for (EnrollFilterBean.ProvinceBean bean : province) {
                                    if (province_id.equals(bean.getProvince_id())) {
                                        year = bean.getYear();
                                        type = StringUtils.subStart(",", bean.getType());
                                        batch = StringUtils.subStart(",", bean.getBatch());
                                    }
                                }
                            }

                            // Fall back to the first province when the saved one yields no complete filter
                            if (StringUtils.isEmpty(year) || StringUtils.isEmpty(type) || StringUtils.isEmpty(batch)) {
                                List<EnrollFilterBean.ProvinceBean> province = data.get(0).getProvince();
                                // When the first group has no provinces, the values from the
                                // matching step are kept even if some are empty.
                                if (null != province && province.size() > 0) {
                                    province_id = province.get(0).getProvince_id();
                                    year = province.get(0).getYear();
                                    type = StringUtils.subStart(",", province.get(0).getType());
                                    batch = StringUtils.subStart(",", province.get(0).getBatch());
                                }
                            }

                        }

                        if(null != mIView){
                            // The chosen province, year, type and batch go to the view before the
                            // enrollment request is made.
                            mIView.vTab(province_id,year,type,batch);
                        }
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("school_id", school_id);
                        maps.put("local_province_id", province_id);
                        maps.put("year", year);
                        maps.put("type", type);
                        maps.put("batch", batch);
                        // pageid is set to "0", so this chain always requests the first page.
                        maps.put("pageid","0");
                        // The view receives the same map that is sent to the model, so later
                        // pEnroll calls can reuse these parameters.
                        mIView.vMap(maps);
                        return mIModel.mEnroll(maps);
                    }
                })
                .compose(RxHelper.<BaseBean<EnrollBean>>rxSchedulerHelper())
                .subscribe(new BaseConsumer<EnrollBean>() {
                    @Override
                    public void onSuccees(BaseBean<EnrollBean> enrolldata) {
                        EnrollBean bean = enrolldata.getData();
                        if (bean != null) {
                            List<EnrollBean.EnrollItem> list = bean.getList();
                            if (null != mIView) {
                                // Rows and the page id from the enrollment response reach the view
                                // only when the data is not null.
                                mIView.vEnroll(list, enrolldata.getData().getPageid());
                            }
                        }
                    }
                }, RxHelper.consumerThrowable(mIView))
        );
    }
}
