/*
 * Declares Retrofit form POSTs for a user's profile, plus op codes that select what an update
 * changes. getSpellingInfo posts a baby name, getUserinfo posts only identity fields, and update
 * sends every editable field in one call together with an op value. uid is a long here, so callers
 * holding a String uid, as UserInfoBean does, must convert it first.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The op constants run from 0 to 5 and are passed unchanged as the op field of update, so
 * OP_SET_NICK sends op=3. As interface fields they are implicitly static and final.
 */
public interface UserinfoApi {
    /**上传用户基本信息*/
    public static final int OP_SET_ALL = 1;
    /**获取用户基本信息*/
    public static final int OP_GET_BASEINFO = 0;
    /**修改性别和生日*/
    public static final int OP_SET_SEX_BIRTH = 2;
    /**修改昵称*/
    public static final int OP_SET_NICK = 3;
    /**修改宝宝姓名和姓名拼音*/
    public static final int OP_SET_NAME_PY = 4;
    /**修改头像*/
    public static final int OP_SET_HEADIMAGE= 5;
    /**
     * Sends babyname with the shared device fields. If babyname is null, Retrofit drops it from
     * the form rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("user/info/getbbnamepy")
    Observable<ResponseBody> getSpellingInfo(@Field("uid") long uid,
                                           @Field("babyname") String babyname, @Field("device") String device,@Field("version") String version,
                                           @Field("udid") String udid, @Field("devid") String devid,
                                           @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                           @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);
    @FormUrlEncoded
    @POST("user/info/getuserinfo")
    Observable<ResponseBody> getUserinfo(@Field("uid") long uid,
                                           @Field("device") String device,@Field("version") String version,
                                           @Field("udid") String udid, @Field("devid") String devid,
                                           @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                           @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);

    /**
     * Every field is posted on each call, whatever the op. Null Strings are left out, but int and
     * long values are always sent, so gender 0 and mtime 0 still go out when the op only concerns
     * the nickname.
     */
    @FormUrlEncoded
    @POST("user/info/update")
    Observable<ResponseBody> update(@Field("uid") long uid,
                                           @Field("op") int operate, @Field("gender") int gender, @Field("birthday") String birthday,
                                           @Field("babyname") String babyname, @Field("pinyin") String babypinying,
                                           @Field("namemp3") String namemp3, @Field("mtime") long mtime,
                                           @Field("device") String device,@Field("version") String version,
                                           @Field("udid") String udid, @Field("devid") String devid,
                                           @Field("deviceid") String deviceId, @Field("phoneMaker") String phoneMaker,
                                           @Field("phoneModel") String phoneModel, @Field("OSVersion") String phoneOSVersion);

}
