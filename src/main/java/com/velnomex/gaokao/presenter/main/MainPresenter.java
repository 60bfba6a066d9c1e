/*
 * Runs a start-up sync as one sequential RxJava chain. It fetches the update config, then batches,
 * then provinces, then mSchPro lists for arguments "1" and "2", and each request starts only after
 * the previous response arrives. The config step may start an upgrade check and clears local data
 * whose version string has changed. Batch and province lists are written to the local database as
 * they arrive. The last response is discarded, and an error in any step ends the chain and is only
 * logged.
 */
package com.velnomex.gaokao.presenter.main;

import com.velnomex.gaokao.MyApplication;
import com.velnomex.gaokao.contract.main.MainContract;
import com.velnomex.gaokao.http.HttpHeader;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.main.UpdateConfigBean;
import com.velnomex.gaokao.model.bean.rely.RelySchPro;
import com.velnomex.gaokao.model.main.MainModel;
import com.velnomex.gaokao.utils.DBUtils;
import com.velnomex.gaokao.utils.RelyDBUtils;
import com.quarevex.sdk.utils.LogUtils;
import com.quarevex.sdk.utils.SpUtils;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MainPresenter extends MainContract.IMainPresenter {

    public static MainPresenter newInstance() {
        return new MainPresenter();
    }

    @Override
    protected MainContract.IMainModel getModel() {
        return MainModel.newInstance();
    }

    @Override
    public void pConfig() {
        if (mIModel == null || mIView == null) {
            return;
        }

        mRxManager.register(mIModel.mUpdateConfig()
                .flatMap(new Function<BaseBean<UpdateConfigBean>, Observable<BaseBean<List<BatchBean>>>>() {

                    @Override
                    public Observable<BaseBean<List<BatchBean>>> apply(BaseBean<UpdateConfigBean> baseDataBean) throws Exception {
                        UpdateConfigBean data = baseDataBean.getData();

                        //判断是否更新
                        UpdateConfigBean.AppversionBean appversion = data.getAppversion();
                        // An upgrade check runs only when the server sets isupdate to 1 and its
                        // version differs from HttpHeader.getVkey(). For example, isupdate 1 with
                        // a version equal to the vkey does nothing.
                        if (appversion.getIsupdate() == 1 &&
                                !appversion.getVersion().equals(HttpHeader.getVkey()))
                        {
                            Beta.checkUpgrade(false, false);
                        }

                        //判断数据有没有更新，并相应删除旧数据
                        UpdateConfigBean.AppdataBean appdata = data.getAppdata();
                        // Each server version string is compared with the one stored under the
                        // same key. On a mismatch, the cached data is deleted before the new
                        // string is saved. If the delete throws, the old string stays, so the next
                        // sync compares and deletes again.
                        if (!SpUtils.getString(MyApplication.getContext(), "province_score", "").equals(appdata.getProvince_score()))
                        {
                            RelyDBUtils.deleteRelyAddres();
                            SpUtils.putString(MyApplication.getContext(), "province_score", appdata.getProvince_score());
                        }
                        if (!SpUtils.getString(MyApplication.getContext(), "special_score", "").equals(appdata.getSpecial_score()))
                        {
                            // Profession rows and school rows are cleared separately, each tied to
                            // its own version key.
                            RelyDBUtils.deleteRelySchPro("profess");
                            SpUtils.putString(MyApplication.getContext(), "special_score", appdata.getSpecial_score());
                        }
                        if (!SpUtils.getString(MyApplication.getContext(), "university_score", "").equals(appdata.getUniversity_score()))
                        {
                            RelyDBUtils.deleteRelySchPro("school");
                            SpUtils.putString(MyApplication.getContext(), "university_score", appdata.getUniversity_score());
                        }
                        if (!SpUtils.getString(MyApplication.getContext(), "batch", "").equals(appdata.getBatch()))
                        {
                            // Only the batch table is cleared here. The batch list fetched next is
                            // inserted by insertBatch.
                            DBUtils.deletBatch();
                            SpUtils.putString(MyApplication.getContext(), "batch", appdata.getBatch());
                        }

                        return mIModel.mBatch();
                    }
                })
                .flatMap(new Function<BaseBean<List<BatchBean>>, Observable<BaseBean<List<ProvinceBean>>>>() {
                    @Override
                    public Observable<BaseBean<List<ProvinceBean>>> apply(BaseBean<List<BatchBean>> listBaseBean) throws Exception {
                        // Batches are inserted on every run, whether or not the delete above ran.
                        DBUtils.insertBatch(listBaseBean.getData());
                        return mIModel.mProvince();
                    }
                })
                .flatMap(new Function<BaseBean<List<ProvinceBean>>, Observable<BaseBean<List<RelySchPro.FilterBean>>>>() {
                    @Override
                    public Observable<BaseBean<List<RelySchPro.FilterBean>>> apply(BaseBean<List<ProvinceBean>> listBaseBean) throws Exception {
                        // Provinces are inserted on every run through insertAddress, before the
                        // first mSchPro request is made.
                        DBUtils.insertAddress(listBaseBean.getData());
                        return mIModel.mSchPro("1");
                    }
                })
                .flatMap(new Function<BaseBean<List<RelySchPro.FilterBean>>, Observable<BaseBean<List<RelySchPro.FilterBean>>>>() {
                    @Override
                    public Observable<BaseBean<List<RelySchPro.FilterBean>>> apply(BaseBean<List<RelySchPro.FilterBean>> listBaseBean) throws Exception {
                        // The first mSchPro response is not stored. This step only makes the
                        // second request wait for it.
                        return mIModel.mSchPro("2");
                    }
                })
                .subscribe(new BaseConsumer() {
                    // Nothing is left to handle on success, because all storage happened inside
                    // the flatMap steps.
                    @Override
                    public void onSuccees(BaseBean bean) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from any request or any apply method end the chain here, skip the
                        // later steps and are only logged.
                        LogUtils.e(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onStart() {

    }
}
