/*
 * Declares the Retrofit service contract for the app's backend. It covers batch and province
 * lists, home-page recommendations and hot searches, university and specialty details and filters,
 * login and registration, profile edits, favourites, score-based volunteer lookups and version
 * checks. Every method returns an RxJava Observable, so a request goes out only when something
 * subscribes. Results typed as BaseBean<T> can be passed to BaseObserver or BaseConsumer, which
 * branch on the wrapper's status. Almost every method sends its whole request as one string in the
 * "param" query parameter, even on POST.
 */
package com.velnomex.gaokao.http;

import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.detail.profession.CollegeBean;
import com.velnomex.gaokao.model.bean.detail.profession.ProfessBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollFilterBean;
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;
import com.velnomex.gaokao.model.bean.detail.school.ScoreBean;
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean;
import com.velnomex.gaokao.model.bean.detail.school.TitleFilterBean;
import com.velnomex.gaokao.model.bean.login.LoginBean;
import com.velnomex.gaokao.model.bean.main.FirstBean;
import com.velnomex.gaokao.model.bean.main.SencdBean;
import com.velnomex.gaokao.model.bean.main.ThirdBean;
import com.velnomex.gaokao.model.bean.main.UpdateConfigBean;
import com.velnomex.gaokao.model.bean.rely.RelyAddress;
import com.velnomex.gaokao.model.bean.rely.RelySchPro;
import com.velnomex.gaokao.model.bean.rely.RelySelect;
import com.velnomex.gaokao.model.bean.user.ChangeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {

    /**
     * 获取批次
     */
    @GET("config/batch")
    Observable<BaseBean<List<BatchBean>>> batch(@Query("param") String params);

    /**
     * 获取省份
     */
    @GET("config/province")
    Observable<BaseBean<List<ProvinceBean>>> province(@Query("param") String param);

    /**
     * 首页 => 推荐三个图标入口
     */
    @POST("poster/init")
    Observable<BaseBean<FirstBean.FirstDataBean>> poster_images(@Query("param") String param);

    /**
     * 首页 => 推荐三个图标 => 增加点击量
     */
    @POST("poster/addclick")
    Observable<String> poster_addclick(@Query("param") String param);

    /**
     * 首页 => 热门搜索
     */
    @POST("special/hot")
    Observable<BaseBean<List<FirstBean.FirstHotBean>>> special_hot(@Query("param") String param);

    /**
     * 首页 => 热门搜索
     */
    @POST("university/hot")
    Observable<BaseBean<List<FirstBean.FirstHotBean>>> hot(@Query("param") String param);

    /**
     * 首页 => 推荐三个图标 => 获取推荐高校
     */

    @POST("university/init")
    Observable<BaseBean<SencdBean>> university_init(@Query("param") String param);

    /**
     * 指定省份录取分数
     */
    @POST("university/provinceScore")
    Observable<BaseBean<ScoreBean>> score(@Query("param") String param);

    /**
     * 高校 => 简介
     */
    @POST("university/intro")
    Observable<BaseBean<SchoolBean>> university_intro(@Query("param") String param);


    /**
     * 高校 => 获取招生中的特殊专业
     */
    @POST("university/special")
    Observable<BaseBean<SpeciBean>> special(@Query("param") String param);


    /**
     * 高校 => 招生计划
     */
    @POST("university/enrollSearch")
    Observable<BaseBean<List<EnrollFilterBean>>> enroll_filter(@Query("param") String param);

    /**
     * 高校 => 招生计划 => 搜索
     */
    @POST("university/enroll")
    Observable<BaseBean<EnrollBean>> enroll(@Query("param") String param);

    /**
     * 高校 => 高校单招
     */
    @POST("university/spDetail")
    Observable<BaseBean> university_spDetail(@Query("param") String param);

    /**
     * 高校 => 筛选
     */
    @POST("university/select")
    Observable<BaseBean<TitleFilterBean>> university_select(@Query("param") String param);


    /**
     * 根据条件搜索学校
     */
    @POST("special/university")
    Observable<BaseBean<CollegeBean>> special_university(@Query("param") String param);

    /**
     * 专业 => 详情
     */
    @POST("special/detail")
    Observable<BaseBean<ProfessBean>> special_detail(@Query("param") String param);

    /**
     * 专业 => 筛选
     */
    @POST("special/select")
    Observable<BaseBean<List<ThirdBean.ThirdFilterBean>>> special_select(@Query("param") String param);

    /**
     * 专业
     */
    @POST("special/init")
    Observable<BaseBean<ThirdBean.ThirdListBean>> special_init(@Query("param") String param);


    /**
     * 验证码的发放
     */

    @POST("index/getcode")
    Observable<BaseBean> code(@Query("param") String param);

    /**
     * 登陆
     */
    @POST("index/login")
    Observable<BaseBean<LoginBean>> login(@Query("param") String param);

    /**
     * 注册
     */

    @POST("index/register")
    Observable<BaseBean<LoginBean>> register(@Query("param") String param);

    /**
     * 修改个人信息
     */
    @POST("member/info")
    Observable<BaseBean<ChangeBean>> changeUser(@Query("param") String param);

    /**
     * 修改性别，邮箱，密码
     */
    @POST("member/accEdit")
    Observable<BaseBean> editAccount(@Query("param") String params);

    /**
     * 修改昵称，QQ，WX
     */
    @POST("member/infoEdit")
    Observable<BaseBean> editUser(@Query("param") String params);

    /**
     * 修改头像
     */
    @POST("member/infoEdit")
    Observable<BaseBean> editUser(@Body MultipartBody file);

    /**
     * 收藏学校查询
     */
    @POST("collect/uniHistory")
    Observable<BaseBean<SencdBean>> collect_uniHistory(@Query("param") String params);

    /**
     * 收藏专业查询
     */
    @POST("collect/speHistory")
    Observable<BaseBean<ThirdBean.ThirdListBean>> collect_speHistory(@Query("param") String params);

    /**
     * 添加/取消收藏学校
     */
    @POST("collect/uniAdd")
    Observable<BaseBean> collect_uniAdd(@Query("param") String params);

    /**
     * 添加/取消收藏专业
     */
    @POST("collect/speAdd")
    Observable<BaseBean> collect_speAdd(@Query("param") String params);

    /**
     * 志愿——》根据分数找学校
     */
    @POST
    Observable<BaseBean<RelySchPro.UIListBean>> score_schpro(@Url String url, @Query("param") String params);

    /**
     * 志愿——》找学校筛选
     */
    @POST("score/select")
    Observable<BaseBean<List<RelySchPro.FilterBean>>> score_schpro_select(@Query("param") String params);

    /**
     * 志愿——》专业选填，已选志愿
     */

    @POST("score/chooseUni")
    Observable<BaseBean<RelySelect.DataBean>> score_chooseUni(@Query("param") String params);

    /**
     * 志愿——》专业选填，已选志愿，筛选
     */
    @POST("score/chooseSelect")
    Observable<BaseBean<RelySelect.FilterBean>> score_choose_select(@Query("param") String params);

    /**
     * 志愿——》可选择省份以及专业
     */

    @POST("score/province")
    Observable<BaseBean<RelyAddress.ListBean>> score_province(@Query("param") String params);

    /**
     * 志愿——》省份筛选
     */
    @POST("score/proSelect")
    Observable<BaseBean<List<RelyAddress.FilterBean>>> score_proSelect(@Query("param") String params);


    /**
     * 检查版本更新
     */
    @GET("config/version")
    Observable<BaseBean<UpdateConfigBean>> config_version(@Query("param") String params);


}
