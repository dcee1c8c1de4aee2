/*
 * Declares four Retrofit form POSTs to user-center paths that all send the same nine fields: an
 * int uid followed by the version string and the device identity strings. Each returns
 * Observable<ResponseBody>, leaving parsing to the caller, and sends nothing until subscribed.
 * Unlike most LoginApi calls, none of them sends channel or devtype.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserCenterApi {
    /**
     * The int userid goes out under the field name uid as decimal text, so 1024 becomes "1024". A
     * user id held as a String, as in UserInfoBean, must be parsed first.
     */
    @FormUrlEncoded
    @POST("getCourseTable")
    Observable<ResponseBody> getCourseTable(@Field("uid") int userid,@Field("version") String version,
                                                     @Field("device") String device, @Field("udid") String udid,
                                                     @Field("devid") String devid,
                                                     @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                                     @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);

    /**
     * Takes the same fields as getCourseTable, and only the relative path differs, so both resolve
     * under the same base URL.
     */
    @FormUrlEncoded
    @POST("getOldReport")
    Observable<ResponseBody> getOldReport(@Field("uid") int userid,@Field("version") String version,
                                                   @Field("device") String device, @Field("udid") String udid,
                                                   @Field("devid") String devid,
                                                   @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                                   @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);

    /**
     * Posts to message/close with the shared nine fields. The returned body is not parsed here.
     */
    @FormUrlEncoded
    @POST("message/close")
    Observable<ResponseBody> getCloseMsg(@Field("uid") int userid,@Field("version") String version,
                                                   @Field("device") String device, @Field("udid") String udid,
                                                   @Field("devid") String devid,
                                                   @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                                   @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);
    /**
     * Takes the same field set again. Any String argument can be null, and Retrofit then omits
     * that field from the form.
     */
    @FormUrlEncoded
    @POST("getCourseReport")
    Observable<ResponseBody> getCourseReport(@Field("uid") int userid,@Field("version") String version,
                                                 @Field("device") String device, @Field("udid") String udid,
                                                 @Field("devid") String devid,
                                                 @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                                 @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);
}
