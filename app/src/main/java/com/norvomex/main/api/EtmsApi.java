/*
 * Declares the common/ and pay/ endpoints as Retrofit form-encoded POSTs, each returning an
 * Observable of the raw response body. Most calls send the client version and an int app code. The
 * remaining fields select a category, group, set or resource, or carry user, device and goods
 * identifiers.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EtmsApi {
    @FormUrlEncoded
    @POST("common/getcategory")
    Observable<ResponseBody> getCategoryRecommandInfo(@Field("version") String appVersion, @Field("app") int app, @Field("category_id") int category_id);

    /**
     * <p>获取推荐数据</p>
     */
    @FormUrlEncoded
    @POST("common/recommend")
    Observable<ResponseBody> getRecommandInfo(@Field("version") String appVersion, @Field("app") int app, @Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("common/webview")
    Observable<ResponseBody> getUserCenterRcommandViewInfo(@Field("version") String appVersion, @Field("app") int app);

    @FormUrlEncoded
    @POST("common/getalbum")
    Observable<ResponseBody> getSetRecommandInfo(@Field("version") String appVersion, @Field("app") int app, @Field("set_id") int set_id, @Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("common/getvideo")
    Observable<ResponseBody> getVideoInfo(@Field("version") String appVersion, @Field("app") int app, @Field("res_id") int res_id);


    /**
     * Besides getPayGoodsInfo, this is the only common/ call here that also sends a user id.
     */
    @FormUrlEncoded
    @POST("common/getsetinfo")
    Observable<ResponseBody> getSetIdPayInfo(@Field("version") String appVersion, @Field("uid") int uid, @Field("set_id") int setid, @Field("app") int app);

    @FormUrlEncoded
    @POST("common/getmenberprice")
    Observable<ResponseBody> getPrepayProductsInfo(@Field("version") String appVersion, @Field("app") int app);

    /**
     * Sends uid, app, udid, device, deviceid, goods_id, version and channel; the Java parameter
     * deiceid maps to deviceid.
     */
    @FormUrlEncoded
    @POST("pay/oppo/prepare")
    Observable<ResponseBody> getOppoPayInfo(@Field("uid") int uid, @Field("app") int app, @Field("udid") String udid, @Field("device") String device, @Field("deviceid") String deiceid, @Field("goods_id") int goods_id,@Field("version") String version,@Field("channel") String channel);

    /**
     * Takes only the int bid, with no version or app field.
     */
    @FormUrlEncoded
    @POST(" /pay/oppo/status")
    Observable<ResponseBody> getOppoPayStatus(@Field("bid") int bid);

    /**
     * 获取商品信息
     */
    @FormUrlEncoded
    @POST("common/getusergoodsinfo")
    Observable<ResponseBody> getPayGoodsInfo(@Field("version") String version, @Field("uid") int uid, @Field("app") int channel);

    /**
     * res_id is sent as a String here, while getVideoInfo sends it as an int.
     */
    @FormUrlEncoded
    @POST("common/questions")
    Observable<ResponseBody> getAnswerIssueinfo(@Field("version") String version,@Field("app") int app, @Field("res_id") String app_res_id);
}
