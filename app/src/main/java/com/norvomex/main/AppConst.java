package com.norvomex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvomex.main.controller.AudioPlayerController;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.UnZip;
import com.norvomex.main.model.VersionData;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide constants (paths, server URLs, design size) and the state shared by the screens.
 */
public class AppConst {
    /** Root folder of the downloaded content, ending with a separator. */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static final String SD = SDPATH + "dorronex/norvomex_dhw" + File.separator;
    public static final String SD_DOWNLOAD_PATH = SD + "download" + File.separator;
    public static final String MENU_INFO_DIRECTORY = SD + "menuinfo" + File.separator;
    public static final String MENU_LOGO = MENU_INFO_DIRECTORY + "logo" + File.separator;
    public static final String LOADING_IMAGE_DIRECTORY = SD + "loading" + File.separator;
    public static final String USER_FILES_FOLDER = SD + "userfiles" + File.separator;
    public static final String WEBVIEW_DIRECTORY = SD + "webview" + File.separator;
    public static final String WEBVIEW_TEMP_DIRECTORY = SD + "webview_tmp" + File.separator;
    public static final String WORLD_DIRECTORY = SD + "world" + File.separator;
    public static final String WORLD_TEMP_DIRECTORY = SD + "world_tmp" + File.separator;
    public static final String UNZIP_FILENAME = "xbldhw.zip";
    public static final String BABYINFO = MENU_INFO_DIRECTORY + "babyinfo.txt";
    public static final String FAKE_LOGO = "fake_";

    public static final String BASE_URL = "https://app.api.example/";
    public static final String PRIVCACY_URL = "https://app.api.example/privacy.html";
    public static final String URL_MACNINE_INFO = "https://app.api.example/common/machineinfo";
    public static final String URL_PAY_STATE_SERVER = "https://app.api.example/pay/weixin/qrstatus";

    public static final String KEY_WXSUBSCRIBE_ONCE = "KEY_WXSUBSCRIBE_ONCE";
    public static final String NET_CONNECT_EXCEPTION = "com.norvomex.main.netconnectexception";

    public static final int REST_INTERVAL_15 = 15;
    public static final int REST_INTERVAL_30 = 30;
    public static final int REST_INTERVAL_45 = 45;
    public static final int REST_INTERVAL_60 = 60;
    public static final int TYPE_LOGIN_NOT = 0;
    public static final int TYPE_LOGIN_WEIXIN = 1;
    /** The design resolution the layouts are scaled from. */
    public static final int DEFAULT_SCREEN_WIDTH = 1280;
    public static final int DEFAULT_SCREEN_HEIGHT = 720;
    /** This app's number in the server's requests. */
    public static final int app = 1;

    public static String CURRENT_VERSION = "";
    public static int SCREEN_WIDTH = DEFAULT_SCREEN_WIDTH;
    public static int SCREEN_HEIGHT = DEFAULT_SCREEN_HEIGHT;
    public static float X_DENSITY = 1f;
    public static float Y_DENSITY = 1f;
    public static int baoType;
    public static int updateListState;
    public static long lastServerTick;
    public static boolean isAppAllReady;
    public static boolean isXblRunning;
    public static boolean isFirstLogin;
    public static boolean isAcceptMessage = true;
    public static boolean isShowSystemBusy;
    public static List<UnZip> TaskFileLists = new ArrayList<UnZip>();
    public static List<String> appErrList = new ArrayList<String>();
    public static List<String> appErrList2 = new ArrayList<String>();
    public static List<String> appErrList3 = new ArrayList<String>();
    public static Map<String, String> ejpInfoMap = new HashMap<String, String>();
    public static ContentVo downLoadingContentVo;
    public static VersionData mVersionData;

    private static Activity sActivity;
    private static Handler sUIHandler;

    /** Called by the home screen: its handler becomes the UI handler the helpers post to. */
    public static void initialize(Activity activity) {
        if (activity == null) {
            return;
        }
        sActivity = activity;
        CURRENT_VERSION = Utils.getAppVersionName(activity);
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Context getContext() {
        return sActivity != null ? sActivity : BaseApplication.getContext();
    }

    /** The handler the helpers post to; message 27, an unzip that took too long, tells the unzip screens. */
    public static Handler getUIHandler() {
        if (sUIHandler == null) {
            sUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 27) {
                        getContext().sendBroadcast(new Intent("com.norvomex.main.unziptimeout"));
                    }
                    return true;
                }
            });
        }
        return sUIHandler;
    }

    public static AudioPlayerController getAudioPlayerController() {
        return AudioPlayerController.getInstance();
    }

    /** The screens call it before they show a dialog; the call type lives in the engine, not here. */
    public static void resetCallType() {
    }
}
