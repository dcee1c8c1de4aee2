/*
 * Declares the Retrofit endpoints for several jobs: requesting a login code, logging in by phone
 * code, by QR code and by a Weixin code, fetching user info, preparing and polling payments, and
 * reporting a subscription response. Every method is a form-url-encoded POST whose body fields are
 * named by @Field. Each returns Observable<ResponseBody>, so callers get the raw body and parse it
 * themselves. Most calls repeat the same device fields (version, device, udid, devid, deviceid,
 * phone maker, model, OS version, channel, devtype), so a change to that set has to be made in
 * each signature that carries it.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {
    /**
     * 手机获取验证码
     */
    @FormUrlEncoded
    @POST("sms/logincode")
    Observable<ResponseBody> loginCode(@Field("sign") String sign, @Field("phone") String phone,@Field("version") String version,
                                              @Field("device") String device, @Field("udid") String udid,
                                              @Field("devid") String devid,
                                              @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                              @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion,
                                              @Field("channel") String channel, @Field("devtype") String devtype
    );


    /**
     * 手机验证码登录
     */
    @FormUrlEncoded
    @POST("session/login/phone")
    Observable<ResponseBody> loginPhone(@Field("phone") String phone, @Field("code") String code, @Field("version") String versions,
                                              @Field("device") String device, @Field("udid") String udid,
                                              @Field("devid") String devid,
                                              @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                              @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion,
                                              @Field("channel") String channel, @Field("devtype") String devtype
    );
    //扫码登录
    @FormUrlEncoded
    @POST("/session/login/qrchange")
    Observable<ResponseBody> loginQrchange(@Field("code") String code, @Field("version") String versions,
                                              @Field("device") String device, @Field("udid") String udid,
                                              @Field("devid") String devId,
                                              @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                              @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion,
                                              @Field("channel") String channel, @Field("devtype") String devtype
                                              );


    //微信登录
    @FormUrlEncoded
    @POST("https://pad.api.example/session/login/weixin")
    Observable<ResponseBody> loginWeixin(@Field("code")String code, @Field("version")String versions,
                                               @Field("device") String device, @Field("udid") String udid,
                                               @Field("devid") String devid,
                                               @Field("deviceid") String deviceId, @Field("regchannel") int regchannel,
                                               @Field("phoneMaker") String phoneMaker,
                                               @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion,
                                               @Field("channel") String channel, @Field("devtype") String devtype
    );

    //扫码登录
    @FormUrlEncoded
    @POST("/session/login/qrchange")
    Observable<ResponseBody> loginQrchange(@Field("device") int device, @Field("deviceid") String deviceid, @Field("udid") String udid,
                                                 @Field("code") String code,@Field("app") int app);
    //扫码登录
    @FormUrlEncoded
    @POST("/session/login/qrchange")
    Observable<ResponseBody> loginQrchange(@Field("code") String code, @Field("udid") String udid, @Field("device") String device, @Field("deviceid") String deviceid, @Field("version") String version,
                                                 @Field("regchannel")String regchannel, @Field("app") int app);
    /**
     * This is one of two getUserinfo overloads, and Java picks between them by argument types: a
     * call whose first argument is a String uid resolves here. It posts to a path relative to the
     * base URL and, unlike the login calls, sends only identity fields plus an int app, which goes
     * out as its decimal text.
     */
    @FormUrlEncoded
    @POST("common/getuserinfo")
    Observable<ResponseBody> getUserinfo(@Field("uid") String uid, @Field("udid") String udid, @Field("devid") String devid,
                                               @Field("deviceid") String deviceid, @Field("version") String version, @Field("app") int app);
    /**
     * This is the overload whose first argument is an int device. Its full URL overrides whatever
     * base URL the Retrofit instance was built with, so this call can reach a different host than
     * the getUserinfo above even though both share a name. uid is a String here, so a numeric id
     * must be converted before the call.
     */
    @FormUrlEncoded
    @POST("https://login.api.example/session/login/uid")
    Observable<ResponseBody> getUserinfo(@Field("device") int device, @Field("deviceid") String deviceid, @Field("udid") String udid,
                                                 @Field("uid") String uid, @Field("app") int app);
    /**
     * goods_id is a String here, while wxPrepayinfo takes it as an int, so the same id must be
     * passed as text for this call. uuid, uid and udid are three separate fields and are all
     * posted, and app is an int sent as decimal text.
     */
    @FormUrlEncoded
    @POST("pay/weixin/qrprepare")
    Observable<ResponseBody> wxPrePayScanInfo(@Field("goods_id")String goodid, @Field("uuid") String uuid, @Field("uid") String uid,
                                                      @Field("udid") String udid, @Field("device") String device, @Field("deviceid") String deviceid,
                                                      @Field("channel") String channel, @Field("version") String version, @Field("app") int app);
    /**
     *  start 支付
     */
    //获取预生成信息
    @FormUrlEncoded
    @POST("pay/weixin/prepare")
    Observable<ResponseBody> wxPrepayinfo(@Field("uid") int uid,
                                                @Field("goods_id") int goodsId, @Field("version") String version,
                                                @Field("device") String device, @Field("udid") String udid, @Field("devid") String devid,
                                                @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel,
                                                @Field("OSVersion") String phoneOSVersion, @Field("channel") String channel, @Field("devtype") String devtype
    );

    //查询支付状态
    @FormUrlEncoded
    @POST("/pay/weixin/status")
    Observable<ResponseBody> wxPayStatus(@Field("uid") int uid,
                                               @Field("bid") String bid, @Field("version") String version,
                                               @Field("device") String device, @Field("udid") String udid, @Field("devid") String devid,
                                               @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker,
                                               @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion,
                                               @Field("channel") String channel, @Field("devtype") String devtype
    );

    //查询支付状态
    @FormUrlEncoded
    @POST("pay/weixin/status")
    Observable<ResponseBody> wxPayStatus(@Field("bid") String bid);

    /**
     * end 支付
     */

    //接受消息推送响应
    @FormUrlEncoded
    @POST("xbltvapp/oncesubscribe")
    Observable<ResponseBody> reportSubscribeResp(@Field("uid") int uid,@Field("openid") String openid, @Field("template_id") String template_id,
                                                      @Field("action") String action, @Field("reserved") String reserved, @Field("scene") int scene,
                                                      @Field("type") String type, @Field("version") String version, @Field("device") String device,
                                                      @Field("udid") String udid, @Field("devid") String devid, @Field("deviceid") String deviceid,
                                                      @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion
    );
}
