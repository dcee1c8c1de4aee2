/*
 * Scans the content folders held in the application's lists in the background, totals the files
 * and bytes of items whose sort weight is at or below a given tick, and deletes those items'
 * folders. calculateContents starts four scan threads, and each one adds one to current_calc_flag
 * when it finishes. getRubbishInfo waits for that count to reach 4 and then sums the cached counts
 * from five lists. cleanRubbish deletes the matching folders and clears their cached info.
 * resumeCalculate resets both flags so that the next calculateContents call scans again.
 */
package com.norvomex.main.util;

import android.util.Pair;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.ContentVo;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ContentVoHelper {

    /**
     * Reads the application instance once, when the class loads.
     */
    private static BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    /**
     * Counts the scan threads that have finished; getRubbishInfo treats 4 as "all scans done".
     */
    private static AtomicInteger current_calc_flag = new AtomicInteger(0);
    /**
     * Set by the first calculateContents call and cleared only by resumeCalculate.
     */
    private static AtomicBoolean calc_started = new AtomicBoolean(false);

    /**
     * Renames the folder first and then deletes it on a new thread, so the original path is free
     * as soon as the rename succeeds. If the folder is missing or the rename fails, nothing is
     * deleted and the cached info is kept.
     */
    private static void delContentVo(final ContentVo vo, long specifiedTick) {
        if (vo != null && vo.getSortWeight() <= specifiedTick) {
            String patchpath = vo.getFolder();
            File patchFile = new File(patchpath);
            if (patchFile.exists()) {
                final File deletefiles = new File(patchpath + ".laji");
                if (patchFile.renameTo(deletefiles)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.delete(deletefiles);
                            int filesNum = vo.filesNum;
                            long filesBytes = vo.filesBytes;
                            // Clearing runs after the delete, so later getRubbishInfo totals no
                            // longer count this item.
                            vo.clearFolderInfo();
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * If any exception is thrown, the remaining items are silently skipped, but deletions already
     * started for earlier items still go ahead.
     */
    public static void cleanRubbish(long specifiedTick) {
        try {
            ContentVo vo;
            for (int i = 0; i < mBaseApplication.mGewuList.size(); i++) {
                vo = mBaseApplication.mGewuList.get(i);
                delContentVo(vo, specifiedTick);
            }
            for (int i = 0; i < mBaseApplication.mGushilist.size(); i++) {
                vo = mBaseApplication.mGushilist.get(i);
                delContentVo(vo, specifiedTick);
            }
            for (int i = 0; i < mBaseApplication.mTangshiList.size(); i++) {
                vo = mBaseApplication.mTangshiList.get(i);
                delContentVo(vo, specifiedTick);
            }
            for (int i = 0; i < mBaseApplication.mBaoxianglist.size(); i++) {
                vo = mBaseApplication.mBaoxianglist.get(i);
                delContentVo(vo, specifiedTick);
            }
            for (int i = 0; i < mBaseApplication.mXuetangList.size(); i++) {
                vo = mBaseApplication.mXuetangList.get(i);
                delContentVo(vo, specifiedTick);
            }
        } catch (Exception e) {

        }
    }

    /**
     *
     * @param specifiedTick
     * @return
     *    int 文件数量
     *    long 文件大小
     */
    public static Pair<Integer, Long> getRubbishInfo(long specifiedTick) {
        int filesnum = 0;
        long filessize = 0;
        try {
            int tick = 0;
            // Waits in 10 ms steps for at most 3000 steps (about 30 s). If the scans have not all
            // finished by then, or calculateContents was never called, the totals below use
            // whatever counts each item holds at that moment.
            while (current_calc_flag.get() != 4 && tick < 3000) {
                Thread.sleep(10);
                tick++;
            }
            ContentVo vo;
            for (int i = 0; i < mBaseApplication.mGewuList.size(); i++) {
                vo = mBaseApplication.mGewuList.get(i);
                // Example: with specifiedTick 100, an item of weight 90 is counted and an item of
                // weight 120 is not.
                if (vo != null && vo.getSortWeight() <= specifiedTick) {
                    filesnum += vo.filesNum;
                    filessize += vo.filesBytes;
                }
            }
            for (int i = 0; i < mBaseApplication.mGushilist.size(); i++) {
                vo = mBaseApplication.mGushilist.get(i);
                if (vo != null && vo.getSortWeight() <= specifiedTick) {
                    filesnum += vo.filesNum;
                    filessize += vo.filesBytes;
                }
            }
            for (int i = 0; i < mBaseApplication.mTangshiList.size(); i++) {
                vo = mBaseApplication.mTangshiList.get(i);
                if (vo != null && vo.getSortWeight() <= specifiedTick) {
                    filesnum += vo.filesNum;
                    filessize += vo.filesBytes;
                }
            }
            for (int i = 0; i < mBaseApplication.mBaoxianglist.size(); i++) {
                vo = mBaseApplication.mBaoxianglist.get(i);
                if (vo != null && vo.getSortWeight() <= specifiedTick) {
                    filesnum += vo.filesNum;
                    filessize += vo.filesBytes;
                }
            }
            for (int i = 0; i < mBaseApplication.mXuetangList.size(); i++) {
                vo = mBaseApplication.mXuetangList.get(i);
                if (vo != null && vo.getSortWeight() <= specifiedTick) {
                    filesnum += vo.filesNum;
                    filessize += vo.filesBytes;
                }
            }
        } catch (Exception e) {

        }
        // If an exception interrupts the sums, the totals gathered so far are returned.
        return Pair.create(filesnum, filessize);
    }

    /**
     * Call this before calculateContents to force a fresh scan; a following getRubbishInfo will
     * wait for the new count again.
     */
    public static void resumeCalculate() {
        current_calc_flag.set(0);
        calc_started.set(false);
    }

    public static void calculateContents() {
        // Scans start only once; after they have started, later calls do nothing until
        // resumeCalculate is called.
        if (calc_started.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentVo vo;
                        for (int i = 0; i < mBaseApplication.mGewuList.size(); i++) {
                            vo = mBaseApplication.mGewuList.get(i);
                            if (vo != null) {
                                vo.readFolderInfo();
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        // Increments in finally, so a scan that throws still counts as finished
                        // and getRubbishInfo does not wait out its full timeout.
                        current_calc_flag.addAndGet(1);
                    }
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentVo vo;
                        for (int i = 0; i < mBaseApplication.mGushilist.size(); i++) {
                            vo = mBaseApplication.mGushilist.get(i);
                            if (vo != null) {
                                vo.readFolderInfo();
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        current_calc_flag.addAndGet(1);
                    }
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentVo vo;
                        for (int i = 0; i < mBaseApplication.mXuetangList.size(); i++) {
                            vo = mBaseApplication.mXuetangList.get(i);
                            if (vo != null) {
                                vo.readFolderInfo();
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        current_calc_flag.addAndGet(1);
                    }
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentVo vo;
                        for (int i = 0; i < mBaseApplication.mBaoxianglist.size(); i++) {
                            vo = mBaseApplication.mBaoxianglist.get(i);
                            if (vo != null) {
                                vo.readFolderInfo();
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        current_calc_flag.addAndGet(1);
                    }
                }
            }).start();
        }
    }
}
