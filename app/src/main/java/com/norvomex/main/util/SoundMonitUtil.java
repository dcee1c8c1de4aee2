/*
 * Watches microphone loudness on the main looper and reports the outcome through
 * Norvomex.instance.voiceAccept. start resets counters and loads the stored minimum amplitude.
 * After 100 ms, RunCheckVoice scales the loudness threshold from that minimum and starts the
 * handler loop, but only on the first call. Each soundLogic tick ends the session after 30 loud
 * ticks, after 15 quiet ticks following loud sound, or after 70 ticks with no loud sound.
 * destroryVoice then releases the recorder and stores a new minimum from the collected samples.
 */
package com.norvomex.main.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;

import java.util.ArrayList;

public class SoundMonitUtil {
    private static final String TAG = "SoundMonitUtil";

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static SoundMonitUtil INSTANCE = null;

    /**
     * 语音监听间隔
     */
    private static int CHECK_INTERVAL = 100;
    /**
     * 长语音确认时间
     */
    private static int LONG_SOUND_TIME = 3000;
    /**
     * 音量变小时确认间隔
     */
    private static int SILENT_TIME = 1500;
    /**
     * 静音临界值
     */
    private static final int SILENT_CRITICAL = 32;
    /**
     * 语音临界值
     */
    private static final int SOUND_CRITICAL = 55;

    private static final int MSG_CHECK_VOICE = 1;
    private static final int MSG_PERMISSION_PROMPT = 3;

    private boolean hasDestoyVoice = false;
    private boolean hasStartSoundCheck = false;
    private int criticalDb = SOUND_CRITICAL;
    private final int MAX_WAIT_TIME = 7000;

    /**
     * Computed once from the initial 100 ms interval: 3000/100 = 30 ticks. Later changes to
     * CHECK_INTERVAL do not update these three limits.
     */
    private int longSoundCountMax = LONG_SOUND_TIME / CHECK_INTERVAL;
    /**
     * 1500/100 = 15 ticks.
     */
    private int silentCountMax = SILENT_TIME / CHECK_INTERVAL;
    /**
     * 7000/100 = 70 ticks.
     */
    private int noSoundCountMax = MAX_WAIT_TIME / CHECK_INTERVAL;
    private int longSoundCount = 0;
    private int silentCount = 0;
    private int noSoundCount = 0;
    private boolean hasSendSound3State = false;
    private ArrayList<Integer> dbList = new ArrayList<Integer>();

    /**
     * Quietest positive level seen; -1 means nothing is stored yet.
     */
    private int historyMinAmp = -1;
    /**
     * Counts consecutive non-positive readings; it jumps to 100 on the first positive one and is
     * never reset by start.
     */
    private int permissionJudgeTick = 0;

    private SoundMonitUtil() {
    }

    public static SoundMonitUtil getInstance() {
        if (INSTANCE == null)
            INSTANCE = new SoundMonitUtil();
        return INSTANCE;
    }

    public void start(int contentType, String contentId, String tipAudio) {//启动监听麦克风
        LogUtil.e(TAG, "startCheckVoice");
        UtilsRecord.getInstance().start(contentType, contentId, tipAudio);
        hasDestoyVoice = false;
        longSoundCount = 0;
        silentCount = 0;
        noSoundCount = 0;
        hasSendSound3State = false;
        historyMinAmp = BaseApplication.INSTANCE.getHistoryMinAmp();

        // With no stored minimum, the silence threshold 32 is used, which makes criticalDb exactly
        // 55.
        if (historyMinAmp == -1) {
            historyMinAmp = SILENT_CRITICAL;
        }
        AppConst.getUIHandler().postDelayed(new RunCheckVoice(), 100);
    }

    /**
     * Once started, the loop reposts itself on every message and never stops. After a session
     * ends, soundLogic does nothing and the loop keeps running at the slower 1500 ms interval.
     */
    Handler mHandler = new Handler(Norvomex.instance.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_VOICE:
                    soundLogic();

                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_VOICE, CHECK_INTERVAL);
                    break;
                case MSG_PERMISSION_PROMPT:
                    // The check runs again when the message arrives, so a session that ended or a
                    // positive reading in the meantime cancels the prompt.
                    if (!hasDestoyVoice && permissionJudgeTick == 10) {
                        Utils.requestPermiss(Norvomex.instance);
                    }
                    break;
            }
        }


    };

    private void soundLogic() {
        if (!hasDestoyVoice) {
            if (UtilsRecord.getInstance() == null)
                return;

            // Only positive readings are sampled for the history minimum.
            int dbi = UtilsRecord.getInstance().getdB();
            if (dbi > 0)
                dbList.add(dbi);

            int compareDb = 0;
            if (UtilsRecord.needRecordSound) {
                compareDb = (int) (criticalDb * 1.0);
            } else {
                compareDb = criticalDb;
            }
            Log.e("compareDb ", "compareDb " + compareDb);
            Log.e("info", "db=====" + dbi);
            // Recording data starts once a level is 2 above the stored minimum, even when it is
            // still below the loudness threshold.
            if (dbi > historyMinAmp + 2 || dbi > compareDb) {
                UtilsRecord.getInstance().startWriteData();
            }
            if (dbi > compareDb) {
                silentCount = 0;
                noSoundCount = 0;
                // The first loud tick of a session reports 3 once and marks the recorder as having
                // heard high sound.
                if (!hasSendSound3State) {
                    hasSendSound3State = true;
                    UtilsRecord.getInstance().haveHighSound = true;
                    Norvomex.instance.voiceAccept(3);
                }
                longSoundCount++;
                if (longSoundCount >= longSoundCountMax) {
                    destroryVoice();
                    Norvomex.instance.voiceAccept(2);
                }
            } else {
                // The quiet countdown only runs after loud sound has been heard, and any loud tick
                // resets it to 0.
                if (hasSendSound3State) {
                    silentCount++;
                    if (silentCount >= silentCountMax) {
                        destroryVoice();
                        Norvomex.instance.voiceAccept(2);
                    }
                }
                noSoundCount++;
                if (noSoundCount >= noSoundCountMax) {
                    destroryVoice();
                    Norvomex.instance.voiceAccept(0);
                }
            }
            if (permissionJudgeTick < 11) {
                // Ten zero or negative readings in a row, about one second, schedule the prompt.
                // Any positive reading disables the prompt.
                permissionJudgeTick = dbi <= 0 ? permissionJudgeTick + 1 : 100;
                if (permissionJudgeTick == 10) {
                    mHandler.sendEmptyMessageDelayed(MSG_PERMISSION_PROMPT, CHECK_INTERVAL);
                }
            }
        }
    }

    /**
     * Setting criticalDb to 1000000 and slowing the loop keeps the idle ticks cheap until the next
     * start.
     */
    private void destroryVoice() {
        UtilsRecord.getInstance().release();
        setHistoryDb();
        dbList.clear();
        criticalDb = 1000000;
        CHECK_INTERVAL = 1500;

        hasDestoyVoice = true;
        longSoundCount = 0;
        silentCount = 0;
        noSoundCount = 0;
        hasSendSound3State = false;
    }

    private void setHistoryDb() {
        // Fewer than 40 positive samples (about four seconds of sound) leave the stored minimum
        // unchanged.
        if (dbList.size() >= 40) {
            int minDb = BaseApplication.INSTANCE.getHistoryMinAmp();
            if (minDb == -1) {
                minDb = Integer.MAX_VALUE;
            }
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) < minDb) {
                    minDb = dbList.get(i);
                }
            }

            // The floor of 1 keeps the value distinct from the -1 "unset" marker.
            if (minDb <= 0) {
                minDb = 1;
            }
            BaseApplication.INSTANCE.setHistoryMinAmp(minDb);
        }
    }

    private class RunCheckVoice implements Runnable {
        @Override
        public void run() {
            if (!hasDestoyVoice) {
                // The threshold scales with the stored minimum: 40 gives 55 × 40/32 = 68.75,
                // truncated to 68.
                criticalDb = (int) (SOUND_CRITICAL * (1.0 * historyMinAmp / SILENT_CRITICAL));

                CHECK_INTERVAL = 100;

                // This runs only on the first session; later sessions reuse the running loop and
                // only restore the 100 ms interval here.
                if (!hasStartSoundCheck) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_VOICE, CHECK_INTERVAL);
                    hasStartSoundCheck = true;
                }
            }
        }
    }
}
