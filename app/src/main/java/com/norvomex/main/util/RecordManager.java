/*
 * Listens to the microphone through MediaRecorder to decide whether someone spoke, optionally
 * saving AMR clips into a per-content folder for later upload. startMonitor sets the output path,
 * stops any earlier recorder, resets the detection counters and calls startRecord, which starts
 * polling through updateMicStatus every 50 ms on mHandler. The first 20 samples learn a silent
 * baseline. Later samples go to checkSound, which reports results through
 * Norvomex.instance.voiceAccept (3 when voice starts, 2 when it ends or runs long, 0 when nothing
 * is heard or recording fails). hasStop, shared with the timer runnable, ends the polling loop.
 */
package com.norvomex.main.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.task.FileUploadTask;

import java.io.File;
import java.util.ArrayList;

public class RecordManager {
    private final String TAG = "RecordManager";

    private static final int MIN_NOICE_AMP = 1;
    /**
     * Durations are in milliseconds and are turned into poll-tick counts below by dividing by
     * CHECK_INTERVAL.
     */
    private static final int VOICE_DOWN_TO_SILENT_CONFIRM_TIME = 500;
    private static final int LONG_SOUND_CONFIRM_TIME = 6000;
    private static final int NEVER_VOICE_CONFIRM_TIME = 8000;
    private static final int CHECK_INTERVAL = 50;
    private static final int LEARN_MAX = 20;
    public static final int MAX_LENGTH = 10000;
    private static boolean needRecordSound = false;
    private static boolean hasShowPermisionTip = false;

    private static int LONG_VOICE_CONFIRM = LONG_SOUND_CONFIRM_TIME / CHECK_INTERVAL; //120
    private static int VOICE_DOWN_TO_SILENT_CONFIRM = VOICE_DOWN_TO_SILENT_CONFIRM_TIME / CHECK_INTERVAL; //10
    private static int NEVER_VOICE_CONFIRM = NEVER_VOICE_CONFIRM_TIME / CHECK_INTERVAL; //160

    /**
     * 人声监控定时器使用
     */
    private int longVoiceCount = 0;
    /**
     * Counts consecutive quiet ticks after voice was heard; any loud tick resets it.
     */
    private int voiceDownToSilentCount = 0;
    private int neverVoiceCount = 0;
    /**
     * Set on the first loud tick so voiceAccept(3) fires once, and it selects which quiet counter
     * checkSound advances.
     */
    private boolean hasEverListenVoice = false;
    /**
     * Set first by stopRecord so a timer runnable that is already queued does nothing.
     */
    private boolean hasStop = false;

    private MediaRecorder mMediaRecorder;

    private int historyMaxAmp;
    private int learnCount;
    private ArrayList<Integer> learnAmpList = new ArrayList<>();
    private int silentAmpFromLearn;
    /**
     * 比较系数，值越大，越不容易判定为有声音
     */
    private double compareCoeffecient = 0.5;

    private static RecordManager instance = null;

    private RecordManager() {}

    private static RecordManager getInstance() {
        if(instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    private String storageDirName = null;
    private int storageFileNum = 0;
    private String storageFilePath = null;

    /**
     * The scratch "tmp" file is used whenever a clip is not being kept, so deleting it discards
     * the last throwaway recording.
     */
    private void prepareAmrStorage() {
        storageDirName = null;
        storageFilePath = null;
        storageFileNum = 0;

        File tmp = new File(AppConst.USER_FILES_FOLDER + "tmp");
        if(tmp.exists()) {
            tmp.delete();
        }
    }

    /**
     * A positive contentType keeps the clip. The first call builds a folder such as
     * "2_abc_<seconds>_<releaseTime>_tmp" with file "abc_0_1.amr". Later calls reuse that folder
     * and write "abc_1_1.amr", and so on. Any other contentType clears the path, so audio goes to
     * the scratch file.
     */
    private void startMonitor(int contentType, String contentID) {
        if(contentType > 0) {
            if(storageDirName == null) {
                String sortTime = String.valueOf(System.currentTimeMillis() / 1000l);
                long releasetime  = BaseApplication.INSTANCE.getContentVo(contentType, contentID).getCfgReleaseTime();
                // A negative release time is clamped to 0 so the folder name never contains an
                // extra "-".
                if(releasetime  < 0) {
                    releasetime  = 0;
                }
                String pubTime = String.valueOf(releasetime );
                storageDirName = String.valueOf(contentType) + "_" + contentID + "_" + sortTime + "_" + pubTime + "_" + "tmp";
                File newUseFolder = new File(AppConst.USER_FILES_FOLDER + storageDirName);
                newUseFolder.mkdir();
                storageFileNum = 0;
            } else {
                storageFileNum ++;
            }
            storageFilePath = AppConst.USER_FILES_FOLDER + storageDirName + "/" + contentID + "_" + storageFileNum + "_1.amr";
        } else {
            storageDirName = null;
            storageFilePath = null;
            storageFileNum = 0;
        }

        // The old recorder must be released before the counters reset, or its pending tick would
        // run against fresh state.
        stopRecord();
        learnAmpList.clear();
        longVoiceCount = 0;
        voiceDownToSilentCount = 0;
        neverVoiceCount = 0;
        hasEverListenVoice = false;
        hasStop = false;
        learnCount = 0;
        historyMaxAmp = BaseApplication.INSTANCE.getHistoryMaxAmpFromLearn();
        startRecord();
    }

    private void uploadAfterSuccessPlay() {
        // Needs storageDirName set by startMonitor. Removing "_tmp" marks the folder as finished
        // so the upload scan can take it.
        String targetDirName = storageDirName.replace("_tmp", "");
        BaseApplication.changeFileName(AppConst.USER_FILES_FOLDER + storageDirName, AppConst.USER_FILES_FOLDER + targetDirName);
        FileUploadTask.getInstance().scanAndUpload();
        storageDirName = null;
        storageFilePath = null;
        storageFileNum = 0;
    }

    private void startRecord() {
        if(mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            File mRecAudioFile  = null;
            // The clip is written to the content folder only when saving is enabled and
            // startMonitor set a folder.
            if(needRecordSound && storageDirName != null) {
                mRecAudioFile  = new File(storageFilePath);
            } else {
                mRecAudioFile  = new File(AppConst.USER_FILES_FOLDER + "tmp");
            }
            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            updateMicStatus();
        }  catch (Exception e) {
            Log.e(TAG, "checkSound startAmr(File mRecAudioFile) failed!" + e);
            mMediaRecorder = null;
            Norvomex.instance.voiceAccept(0);

            if(!hasShowPermisionTip) {
                mHandler.post(mPermissionAlert);
                hasShowPermisionTip = true;
            }
        }

    }

    private void stopRecord() {
        hasStop = true;
        // stop can throw, for example when little or no audio was captured. The catch still
        // releases and nulls the recorder so the next start builds a new one.
        if (mMediaRecorder!=null) {
            try{
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }catch (Exception ex){
                Log.e(TAG, "checkSound stop failed!" + ex);
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude returns the peak since its previous call, so each tick sees only the
            // last 50 ms.
            int ratio = mMediaRecorder.getMaxAmplitude();
            // The loudest amplitude ever seen is saved through BaseApplication, so later sessions
            // start from it as the full-scale reference.
            if(ratio > historyMaxAmp) {
                historyMaxAmp = ratio;
                BaseApplication.INSTANCE.setHistoryMaxAmpFromLeran(historyMaxAmp);
            }
            if(learnCount < LEARN_MAX) {
                learnSilentDb(ratio);
                mHandler.postDelayed(mUpdateMicStatusTimer, CHECK_INTERVAL);
            } else {
                double db = 0;
                // A ratio of 0 is given 0 dB so log10 is never called on 0.
                if (ratio > 0) {
                    db = 20 * Math.log10(ratio);
                }
                double fullDb = 20 * Math.log10(historyMaxAmp);
                double silentDb = 20 * Math.log10(silentAmpFromLearn);
                boolean needLoop = checkSound(db, fullDb, silentDb);
                if(needLoop) {
                    mHandler.postDelayed(mUpdateMicStatusTimer, CHECK_INTERVAL);
                }
            }
        }
    }

    private boolean checkSound(double db, double fullDb, double silentDb) {
        boolean needLoop = true;
        // The threshold lies between the silent and full levels. With silent 100 (40 dB), full
        // 10000 (80 dB) and coefficient 0.5, it is 60 dB. An amplitude of 1000 gives exactly 60
        // dB, which is not above the threshold, so that tick counts as quiet.
        double critialDb = (double)((fullDb - silentDb) * compareCoeffecient + silentDb);
        if(db > critialDb) {
            voiceDownToSilentCount = 0;
            neverVoiceCount = 0;
            if(!hasEverListenVoice) {
                hasEverListenVoice = true;
                Norvomex.instance.voiceAccept(3);
                Log.e(TAG, "checkSound soundstart " + db + " " + fullDb + " " + silentDb);
            }

            // Not reset on quiet ticks, so 120 loud ticks in total, about 6 s of speech, end the
            // session.
            longVoiceCount ++;
            if(longVoiceCount >= LONG_VOICE_CONFIRM) {
                Log.e(TAG, "checkSound LONG_VOICE_CONFIRM " + db + " " + fullDb + " " + silentDb);
                needLoop = false;
                stopRecord();
                Norvomex.instance.voiceAccept(2);
            }
        } else {
            // After voice, 10 quiet ticks in a row (about 0.5 s) mean speech ended. If voice was
            // never heard, 160 quiet ticks (about 8 s after learning) give up with code 0.
            if(hasEverListenVoice) {
                voiceDownToSilentCount ++;
                if(voiceDownToSilentCount >= VOICE_DOWN_TO_SILENT_CONFIRM) {
                    Log.e(TAG, "checkSound VOICE_DOWN_TO_SILENT_CONFIRM");
                    needLoop = false;
                    stopRecord();
                    Norvomex.instance.voiceAccept(2);
                }
            } else {
                neverVoiceCount ++;
                if(neverVoiceCount >= NEVER_VOICE_CONFIRM) {
                    Log.e(TAG, "checkSound NEVER_VOICE_CONFIRM " + db + " " + fullDb + " " + silentDb);
                    needLoop = false;
                    stopRecord();
                    Norvomex.instance.voiceAccept(0);
                }
            }
        }
        return needLoop;
    }

    /**
     * On the 20th sample (learnCount 19) the list is averaged with integer division; for example,
     * a sum of 1990 gives 99. The result is floored at MIN_NOICE_AMP so the later log10 is never
     * negative or undefined.
     */
    private void learnSilentDb(int ratio) {
        learnAmpList.add(ratio);
        if(learnCount == LEARN_MAX - 1) {
            int silentAmpTotal  = 0;
            for(int i = 0; i < learnAmpList.size(); i++) {
                int amp = learnAmpList.get(i);
                silentAmpTotal += amp;
            }
            silentAmpFromLearn = silentAmpTotal  / learnAmpList.size();
            silentAmpFromLearn = silentAmpFromLearn <= MIN_NOICE_AMP ? MIN_NOICE_AMP : silentAmpFromLearn;
        }
        learnCount ++;
    }

    /**
     * Created with the Looper of the thread that builds the singleton, so timer ticks and the
     * popup run on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            if(!hasStop) {
                updateMicStatus();
            }
        }
    };

    private Runnable mPermissionAlert = new Runnable() {
        @Override
        public void run() {
            // Shows the prompt with code 2 on the Norvomex instance.
            PopwinUtil.showPopwinPrompt(Norvomex.instance, 2);
        }
    };
}
