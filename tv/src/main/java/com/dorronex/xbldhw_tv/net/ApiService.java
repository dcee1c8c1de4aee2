/*
 * Declares the HTTP endpoints as a Retrofit interface, which RetrofitManager implements against
 * BASE_URL. Each call returns a Flowable that sends the request when it is subscribed. Most
 * endpoints post form-encoded fields, but the duration upload posts a JSON body the caller builds.
 * Responses wrapped in Result are meant for BaseSubscriber, which unwraps them by their code.
 */
package com.dorronex.xbldhw_tv.net;

import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.DangBeiBean;
import com.dorronex.xbldhw_tv.bean.PackageBean;
import com.dorronex.xbldhw_tv.bean.PayGoodsList;
import com.dorronex.xbldhw_tv.bean.RequestScanBean;
import com.dorronex.xbldhw_tv.bean.Result;
import com.dorronex.xbldhw_tv.bean.SingleVideo;
import com.dorronex.xbldhw_tv.bean.StateBean;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.log.Logger;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    String TEST = "https://test.api.example";
    String DEV = "https://api.example";
    /**
     * Chosen once, when the interface is initialized: the test host while Logger reports debug,
     * otherwise the other host. RetrofitManager copies this value, so changing the debug flag
     * later does not redirect requests.
     */
    String BASE_URL = Logger.isDEBUG() ? TEST : DEV;

    /**
     * 方法描述：获取专辑视频
     */
    @FormUrlEncoded
    @POST("common/getalbum")
    Flowable<Result<CollectionBean>> getAlbumVideo(@Field("group_id") int group_id, @Field("set_id") int set_id);

    /**
     * 方法描述：获取单独的视频
     */
    @FormUrlEncoded
    @POST("common/getvideo")
    Flowable<Result<SingleVideo>> getSingleVideo(@Field("res_id") int res_id);

    /**
     * 方法描述：获取推荐页面的视频内容
     */
    @FormUrlEncoded
    @POST("common/recommend")
    Flowable<Result<AllCourseBean>> getRecommend(@Field("group_id") int group_id);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("common/getuserinfo")
    Flowable<Result<UserInfoBean>> getUserinfo(
            @Field("uid") String uid,
            @Field("udid") String udid,
            @Field("devid") String devid,
            @Field("deviceid") String deviceid
    );

    /**
     * Unlike the other endpoints this one is not form-encoded: the caller must build the
     * RequestBody itself, and the Content-Type header here declares it as JSON.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
    })
    @POST("statistics/duration") //视频时长提交
    Flowable<Result<AllCourseBean>> postVideoRecord(@Body RequestBody body);


    @FormUrlEncoded
    @POST("session/login/qrchange")
    Flowable<Result<UserInfoBean>> loginQrchange(
            @Field("code") String code,
            @Field("udid") String udid,
            @Field("device") String device,
            @Field("deviceid") String deviceid,
            @Field("regchannel") String regchannel
    );


    @FormUrlEncoded
    @POST("common/getusergoodsinfo")
    Flowable<Result<PayGoodsList>> getPayGoodsInfo(@Field("uid") int uid);

    /**
     * Returns RequestScanBean directly rather than a Result, so BaseSubscriber cannot consume it
     * and the caller must check the bean itself.
     */
    @FormUrlEncoded
    @POST("pay/weixin/qrprepare")
    Flowable<RequestScanBean> wxPrePayScanInfo(
            @Field("goods_id") String goods_id,
            @Field("uuid") String uuid,
            @Field("uid") String uid,
            @Field("udid") String udid,
            @Field("device") String device,
            @Field("deviceid") String deviceid,
            @Field("channel") String channel
    );

    /**
     * A path starting with '/' resolves from the host root instead of being appended to any path
     * inside the base URL.
     */
    @FormUrlEncoded
    @POST("/pay/weixin/status")
    Flowable<Result<StateBean>> getScanResultMsg(@Field("bid") String bid);


    /**
     * Also returns its bean without the Result wrapper; uid, device and goods_id go out as ints
     * here, while the WeChat prepare call sends them as strings.
     */
    @FormUrlEncoded
    @POST("/pay/dangbei/prepare")
    Flowable<DangBeiBean> getLeShiOrder(
            @Field("uid") int uid,
            @Field("udid") String udid,
            @Field("deviceid") String deviceid,
            @Field("device") int device,
            @Field("goods_id") int goods_id,
            @Field("channel") String channel
            );


    @FormUrlEncoded
    @POST("common/getsetinfo")
    Flowable<Result<PackageBean>> getSetIdPayInfo(
            @Field("uid") int uid,
            @Field("set_id") int set_id
    );

}
