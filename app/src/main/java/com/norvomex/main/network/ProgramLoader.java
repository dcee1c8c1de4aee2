/*
 * Builds RxJava pipelines that fetch the program catalogue, the recommended home page data and a
 * VIP check through a Retrofit service. A further pipeline reads a local copy of the catalogue
 * from a bundled JSON asset. Each server request sends the Android ID, device ID and an hwid as
 * form fields. It is wrapped by the inherited observe() and resubscribed on error through
 * RetryWithDelay. The catalogue pipelines store the whole response as the start configuration
 * before flattening it into one program list per group.
 */
package com.norvomex.main.network;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.AuthenticationResp;
import com.norvomex.main.model.BaseInfoResp;
import com.norvomex.main.model.ClassResp;
import com.norvomex.main.model.GroupResp;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.VerifyVipResp;
import com.norvomex.main.util.JsonUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProgramLoader extends ObjectLoader {
    /**
     * Retrofit proxy for ProgramService, created once in the constructor and used by every request
     * method.
     */
    private ProgramService mProgramService;

    public ProgramLoader() {
        mProgramService = RetrofitManager.getInstance().create(ProgramService.class);
    }

    //获取节目列表list2
    public Observable<List<ProgramEntity>> getProgramList2() {
        // retryWhen sits before the flatMaps, so only the config request is repeated; an error
        // thrown while flattening ends the stream. A response with two classes holding three and
        // one groups emits four lists, in that order, one per group.
        return observe(mProgramService.getBaseInfoResp(Utils.getAndroidId(BaseApplication.getContext()),
                Utils.getDeviceId(BaseApplication.getContext()), BaseApplication.INSTANCE.getHwid()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .flatMap(new Func1<BaseInfoResp, Observable<ClassResp>>() {
                    @Override
                    public Observable<ClassResp> call(BaseInfoResp baseInfoResp) {
                        // fastjson turns the parsed response back into a string, which is logged
                        // and handed to Norvomex.instance.setStartConfig before any list is
                        // emitted.
                        String resp = JSON.toJSONString(baseInfoResp);
                        LogUtil.d("Network", "****** ClassResp:"+resp+" tm:"+baseInfoResp.tm);
                        Norvomex.instance.setStartConfig(resp);
                        return Observable.from(baseInfoResp.list);
                    }
                })
                .flatMap(new Func1<ClassResp, Observable<GroupResp>>() {
                    @Override
                    public Observable<GroupResp> call(ClassResp classResp) {
                        return Observable.from(classResp.info);
                    }
                })
                .map(new Func1<GroupResp, List<ProgramEntity>>() {
                    @Override
                    public List<ProgramEntity> call(GroupResp groupResp) {
                        return groupResp.info;
                    }
                });
    }



    /**********************************测试用获取本地数据*********************/
    //获取节目列表list3
    public Observable<List<ProgramEntity>> getProgramList3() {
        // Same flattening as getProgramList2 but over the bundled asset and with no retry.
        // subscribeOn(Schedulers.io()) moves the subscription work, but the asset is already read
        // when getProgramEntityByTxt is called, on the caller's thread.
        return observe(getProgramEntityByTxt())
                .flatMap(new Func1<BaseInfoResp, Observable<ClassResp>>() {
                    @Override
                    public Observable<ClassResp> call(BaseInfoResp baseInfoResp) {
                        String resp = JSON.toJSONString(baseInfoResp);
                        LogUtil.d("Network", "****** ClassResp:"+resp+" tm:"+baseInfoResp.tm);
                        Norvomex.instance.setStartConfig(resp);
                        return Observable.from(baseInfoResp.list);
                    }
                })
                .flatMap(new Func1<ClassResp, Observable<GroupResp>>() {
                    @Override
                    public Observable<GroupResp> call(ClassResp classResp) {
                        return Observable.from(classResp.info);
                    }
                })
                .map(new Func1<GroupResp, List<ProgramEntity>>() {
                    @Override
                    public List<ProgramEntity> call(GroupResp groupResp) {
                        return groupResp.info;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseInfoResp> getProgramEntityByTxt() {
        // The asset is loaded eagerly here, before anything subscribes; Gson parses it only once
        // the returned observable is subscribed.
        String json = JsonUtils.getJson(BaseApplication.INSTANCE.getApplicationContext(), "pad/program.json");
        return Observable.just(json)
                .flatMap(new Func1<String, Observable<BaseInfoResp>>() {
                    @Override
                    public Observable<BaseInfoResp> call(String s) {
                        BaseInfoResp baseInfoResp = new Gson().fromJson(s, BaseInfoResp.class);
                        return Observable.just(baseInfoResp);
                    }
                });
    }


    /****************************************************************/

    //获取起点配置主页信息
    public Observable<ResponseBody> getRecommendList() {
        // Emits the raw ResponseBody, leaving parsing to the caller.
        return observe(mProgramService.getRecommendListResp(Utils.getAndroidId(BaseApplication.getContext()),
                Utils.getDeviceId(BaseApplication.getContext()), BaseApplication.INSTANCE.getHwid()))
                .retryWhen(new RetryWithDelay(3, 3000));
    }

    //获取起点配置
    public Observable<ResponseBody> getStartConfigTemp(){
        // Sends the same egrecommend request with the same fields as getRecommendList.
        return observe(mProgramService.getRecommendListResp(Utils.getAndroidId(BaseApplication.getContext()),
                Utils.getDeviceId(BaseApplication.getContext()), BaseApplication.INSTANCE.getHwid()))
                .retryWhen(new RetryWithDelay(3, 3000));

    }

    //获取vip认证
    public Observable<VerifyVipResp> getVipAuthentication(String huaweiId) {
        // The hwid field carries the huaweiId argument rather than the application's hwid. The map
        // passes on only the response's severinfo part.
        return observe(mProgramService.getAuthenticationResp(Utils.getAndroidId(BaseApplication.getContext()),
                Utils.getDeviceId(BaseApplication.getContext()), huaweiId))
                .retryWhen(new RetryWithDelay(3, 3000))
                .map(new Func1<AuthenticationResp, VerifyVipResp>() {
                    @Override
                    public VerifyVipResp call(AuthenticationResp authenticationResp) {
                        return authenticationResp.severinfo;
                    }
                });
    }


    /**
     * Retrofit maps each method to a form-encoded POST whose path is relative to the base URL of
     * the Retrofit instance from RetrofitManager. Every call sends udid, deviceid and hwid fields,
     * and the declared return type decides whether the body becomes a model or stays a
     * ResponseBody.
     */
    public interface ProgramService {

        //获取起点配置主页信息
        @FormUrlEncoded
        @POST("common/egrecommend.json")
        Observable<ResponseBody> getRecommendListResp(@Field("udid") String udid,
                                                      @Field("deviceid") String deviceid,
                                                      @Field("hwid") String hwid);

        //获取起点配置
        @FormUrlEncoded
        @POST("common/config.json")
        Observable<BaseInfoResp> getBaseInfoResp(@Field("udid") String udid,
                                                      @Field("deviceid") String deviceid,
                                                      @Field("hwid") String hwid);

        //获取Vip认证信息
        @FormUrlEncoded
        @POST("common/hdsetuinfo")
        Observable<AuthenticationResp> getAuthenticationResp(@Field("udid") String udid,
                                                             @Field("deviceid") String deviceid,
                                                             @Field("hwid") String hwid);
    }


}
