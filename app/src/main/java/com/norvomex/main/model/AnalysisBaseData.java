/*
 * Holds one process-wide set of device and user attributes for statistics reporting and turns it
 * into JSON. getInstance creates the object lazily, then refreshes it from BaseApplication on each
 * call. Model, os, resolution, storage size and operator are kept once filled, while channel, sex,
 * VIP flag, age and network type are read again every time. If BaseApplication.INSTANCE is null,
 * whatever values the fields already hold are returned unchanged.
 */
package com.norvomex.main.model;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.Utils;

import java.lang.reflect.Method;

/**
 * 统计上报需要的基础数据
 */

public class AnalysisBaseData {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AnalysisBaseData INSTANCE = null;
    //上报信息
    // vipflag 是否为VIP用户 0 ,是(1)否(其他)
    // model 手机型号
    // os 手机操作系统与版本号
    // res 手机分辨率 宽*高
    // ch 渠道包标识
    // mno 运营商 1,移动 2,电信 3,联通 0,未知
    // net 联网情况 2,WIFI,1手机网, 0 ,未联网
    // cap 手机存储总大小(G)
    // sex 宝宝性别 boy,girl,unknow
    // age 年龄（数字)
    public int vipflag;
    public String model;
    public String os;
    public String res;
    public String ch;
    public int mno;
    public int net;
    public int cap;
    public String sex;
    public int age;

    /**
     * Defaults used until getInstance can read real values; note sex starts as "boy", not
     * "unknow".
     */
    private AnalysisBaseData() {
        vipflag = 0;
        model = "";
        os = "";
        res = "";
        ch = "";
        mno = 0;
        net = 0;
        cap = 0;
        sex = "boy";
        age = 0;
    }

    public static AnalysisBaseData getInstance() {
        if (INSTANCE == null) {
            synchronized (AnalysisBaseData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalysisBaseData();
                }
            }
        }

        BaseApplication mBaseApplistion = BaseApplication.INSTANCE;
        if (mBaseApplistion != null) {
            if (TextUtils.isEmpty(INSTANCE.model)) {
                INSTANCE.model = Utils.getPhoneModel(mBaseApplistion);
            }

            if (TextUtils.isEmpty(INSTANCE.os)) {
                INSTANCE.os = Utils.getPhoneOsversion(mBaseApplistion);
            }

            // Needs both sizes to be known: width 1080 and height 1920 give "1080*1920". While
            // either is 0, res stays empty and is retried on later calls.
            if (TextUtils.isEmpty(INSTANCE.res) && (AppConst.SCREEN_WIDTH != 0 && AppConst.SCREEN_HEIGHT != 0)) {
                INSTANCE.res = AppConst.SCREEN_WIDTH + "*" + AppConst.SCREEN_HEIGHT;
            }
            INSTANCE.ch = Utils.getMetaValue(mBaseApplistion, "BaiduMobAd_CHANNEL");
            // 1 maps to "boy", 0 to "girl", and any other value, such as -1, to "unknow".
            INSTANCE.sex = Service.gender == 1 ? "boy" : (Service.gender == 0 ? "girl" : "unknow");
            INSTANCE.vipflag = mBaseApplistion.isVip() ? 1 : 0;
            INSTANCE.age = mBaseApplistion.getBabyAge();
            // A cap of 0 means not read yet, so a failed read, which returns 0, is tried again on
            // the next call.
            if(INSTANCE.cap == 0){
                INSTANCE.cap = readStorageSize(mBaseApplistion);
            }
            // Once read, the result is kept even when it is 0 (unknown), so the operator is
            // queried at most once per process.
            if (_mno == -1) {
                INSTANCE.mno = getSimOperator(mBaseApplistion); //运营商只读取一次
                _mno = INSTANCE.mno;
            }
            int netType = CheckNet.checkNet(mBaseApplistion);
            // Any netType other than 2 or 1 is reported as 0.
            INSTANCE.net = netType == 2 ? 2 : (netType == 1 ? 1 : 0);  // 2,WIFI,1手机网, 0 ,未联网
        }

        return INSTANCE;
    }


    private static Gson mGson;

    public String toJsonString() {
        if (mGson == null)
            mGson = new GsonBuilder().disableHtmlEscaping().create(); //首次调用时创建
        return mGson.toJson(this);
    }

    /**
     * -1 marks that the operator has not been read yet; getSimOperator itself only returns 0 to 3.
     */
    private static int _mno = -1;

    /**
     * 获得sim卡运营商
     * <p/>
     * 1: 移动 2: 电信 3：联通 0:未知
     */
    private static int getSimOperator(BaseApplication mBaseApplication) {
        try {
            TelephonyManager telManager = (TelephonyManager) mBaseApplication.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();
            // Any code not listed below, a null operator, or an exception all give 0.
            if (operator != null) {

                // 中国移动
                if (operator.equals("46000") || operator.equals("46002")
                        || operator.equals("46007")
                        ) {
                    return 1;
                } else if (operator.equals("46001")) {
                    // 中国联通
                    return 3;
                } else if (operator.equals("46003")) {
                    // 中国电信
                    return 2;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 手机存储总大小
     *
     * @return G
     */
    private static int readStorageSize(BaseApplication mBaseApplication) {
        StorageManager storageManager = (StorageManager) mBaseApplication.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Looked up by reflection; any failure, including a missing method, is caught and
            // gives 0.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object invoke = getVolumePaths.invoke(storageManager);
            // 只取第一个存储卷
            for (int i = 0; i < ((String[]) invoke).length; i++) {
                String path = ((String[]) invoke)[i];
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                // Only the first volume is measured, and its size is rounded up to whole GiB:
                // 4096-byte blocks × 15,000,000 blocks = 61,440,000,000 bytes ≈ 57.2 GiB, which
                // gives 58.
                return (int) Math.ceil((float) (blockSize * totalBlocks) / (1024 * 1024 * 1024));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
