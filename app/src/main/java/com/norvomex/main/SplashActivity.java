/*
 * Splash screen that records display size and scale factors in AppConst, loads the application
 * config, requests permissions on first start and starts FetchVideoService. After five seconds it
 * opens Norvomex without a transition. A static instance reference lets a newer splash finish an
 * older one, and lets exit() close the current splash twelve seconds after it is called.
 * isdestroyed guards both cases so a destroyed activity is not finished again.
 */
package com.norvomex.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.norvomex.main.data.FetchVideoService;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 闪屏页
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    private boolean isdestroyed = false;
    private boolean isStartNorvomex = false;

    private View idleView;
    Handler splashHandler;
    public static SplashActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveInstance();
        Display display = this.getWindowManager().getDefaultDisplay();
        int tWidth = display.getWidth();
        int tHeight = display.getHeight();
        AppConst.SCREEN_WIDTH = tWidth;
        AppConst.SCREEN_HEIGHT = tHeight;
        // The float cast keeps the fraction: for example, 1920 pixels against a default width of
        // 1280 gives 1.5, where integer division would give 1.
        AppConst.X_DENSITY = (float) tWidth / AppConst.DEFAULT_SCREEN_WIDTH;
        AppConst.Y_DENSITY = (float) tHeight / AppConst.DEFAULT_SCREEN_HEIGHT;
        // readConfigFile skips the call when BaseApplication.INSTANCE was null at the moment this
        // activity's field was initialized.
        readConfigFile();
        LogUtil.e("machine", "___tWidth：" + tWidth + "___tHeight" + tHeight);
        String deviceModelType = Utils.getMachineModel();
        String deviceManuFact = Utils.getManufacturer();
        LogUtil.i("machine", "型号：" + deviceModelType+ "__制造商" + deviceManuFact);
        setContentView(R.layout.activity_splash);
        // Permissions are requested only when the application reports a first start, and false is
        // then passed to setIsFirstStartSplash.
        if(BaseApplication.INSTANCE.isFirstStart()){
            Utils.requestAllPermiss(this);
            BaseApplication.INSTANCE.setIsFirstStartSplash(false);
        }
        Intent serviceIntent = new Intent(this, FetchVideoService.class);
        this.startService(serviceIntent);
        // 5秒后进入主界面
        splashHandler = new Handler(Looper.getMainLooper());
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startNorvomex();
            }
        }, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        LogUtil.e("Sp","isFirst " + BaseApplication.INSTANCE.isFirstStart());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void saveInstance() {
        // An earlier splash that is still alive is finished first, so only the newest splash stays
        // referenced.
        if (instance != null && !instance.isdestroyed) {
            instance.finish();
        }
        instance = this;
    }

    private void readConfigFile() {
        if (mBaseApplication != null) {
            mBaseApplication.readConfigFile();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isdestroyed = true;
    }

    /**
     * Launches Norvomex with no animation but does not finish this screen, which stays open until
     * something finishes it, such as exit().
     */
    private void startNorvomex() {
        Intent intent = new Intent(this, Norvomex.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void exit() {
        if (instance != null && !instance.isdestroyed && instance.splashHandler != null) {
            // 延迟关闭闪屏页
            instance.splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the runnable fires, because the splash may have been
                    // destroyed or replaced during the 12-second wait.
                    if (instance != null && !instance.isdestroyed) {
                        instance.finish();
                    }
                }
            }, 12000);
        }
    }

    //申请权限执行的方法回调
    @Override
    public void onRequestPermissionsResult(int requestCode,   @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the permission results to PermissionGen so it can handle them for this
        // activity.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
