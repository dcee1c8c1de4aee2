/*
 * Declares endpoints as Retrofit form-encoded POSTs relative to the base URL. Each returns an
 * Observable of the raw response body, so nothing is sent until it is subscribed, and parsing is
 * left to the caller. Every method ends with the same eight client fields: version, device, udid,
 * devid, deviceid, phoneMaker, phoneModel and OSVersion. Wire names come from the @Field
 * annotations rather than the Java parameter names, so OSVersance goes out as OSVersion.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Apis for the  course service
 */
public interface CourseApi {
    /**
     * Carries only the user id ahead of the shared client fields.
     */
    @FormUrlEncoded
    @POST("course/list")
    Observable<ResponseBody> getCourseInfo(@Field("uid") int uid, @Field("version") String version, @Field("device") String device, @Field("udid") String udid,
                                           @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);


    /**
     * Same field set as getCourseInfo, posted to a different path.
     */
    @FormUrlEncoded
    @POST("getmenberprice")
    Observable<ResponseBody> getMenberprice(@Field("uid") int uid, @Field("version") String version, @Field("device") String device, @Field("udid") String udid,
                                            @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);
    /**
     * Adds an int goods_id after the user id; the reply body is passed back unparsed.
     */
    @FormUrlEncoded
    @POST("pay/weixin/prepare")
    Observable<ResponseBody> obtainPrepayinfo(@Field("uid") int uid, @Field("goods_id") int goods_id, @Field("version") String version, @Field("device") String device, @Field("udid") String udid,
                                              @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);
    /**
     * Adds an int op field ahead of the user id.
     */
    @FormUrlEncoded
    @POST("getintroduce")
    Observable<ResponseBody> getIntroduce(@Field("op") int op, @Field("uid") int uid, @Field("version") String version, @Field("device") String device, @Field("udid") String udid,
                                          @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);

    /**
     * Sends int channelId and lessonId ahead of the user id.
     */
    @FormUrlEncoded
    @POST("xbltvapp/watch")
    Observable<ResponseBody> watch(@Field("channelId") int channelId, @Field("lessonId") int lessonId, @Field("uid") int uid, @Field("version") String version, @Field("device") String device,
                                   @Field("udid") String udid, @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);
    /**
     * Sends bid as a string, unlike the int ids elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST("pay/weixin/status")
    Observable<ResponseBody>reportPayStatus(@Field("uid") int uid, @Field("bid") String bid, @Field("version") String version, @Field("device") String device, @Field("udid") String udid,
                                            @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance );

    /**
     * Same leading fields as watch, plus an int vipstatus between the lesson id and the user id.
     */
    @FormUrlEncoded
    @POST("xbltvapp/quitwatch")
    Observable<ResponseBody>quitWatch(@Field("channelId") int channelId, @Field("lessonId") int lessonId, @Field("vipstatus") int vipstatus, @Field("uid") int uid, @Field("version") String version, @Field("device") String device,
                                      @Field("udid") String udid, @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);

    /**
     * The Java parameter msgId goes out as the form field msgid.
     */
    @FormUrlEncoded
    @POST("break/reply")
    Observable<ResponseBody>breakReply(@Field("uid") int uid, @Field("msgid") int msgId, @Field("version") String version, @Field("device") String device, @Field("udid") String udid,
                                       @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);

    /**
     * The Java parameter good_id goes out as goods_id, matching obtainPrepayinfo; this path ends
     * in .json, unlike the others.
     */
    @FormUrlEncoded
    @POST("pay/weixin/qrprepare.json")
    Observable<ResponseBody>obtainQrPrepayinfo(@Field("uid") int uid, @Field("goods_id") int good_id, @Field("version") String version, @Field("device") String device,
                                               @Field("udid") String udid, @Field("devid") String devid, @Field("deviceid") String deviceid, @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel, @Field("OSVersion") String OSVersance);

}
