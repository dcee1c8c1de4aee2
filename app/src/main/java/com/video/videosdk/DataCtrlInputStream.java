/*
 * Presents a native download session as an InputStream that a player reads from, with seek
 * tracking and pacing of reads. init builds a DataCtrlSDK with this object as its event handler,
 * starts the download, and asks for a seek when a start offset is given. read polls the native
 * non-blocking read until data comes, then, past an unpaced prefix, sleeps to keep delivery near
 * 1.5 times the known byte rate. state becomes STATE_SEEK on each seek and returns to
 * STATE_PLAYING only when handleDataCtrlEvent gets DATA_SEEK_COMPLETE, which also clears readPos
 * and the timers; reads wait while it is set.
 */
package com.video.videosdk;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class DataCtrlInputStream extends InputStream implements IDataCtrlHandler {
    public final static int STATE_PLAYING = 0;
    public final static int STATE_PAUSE = 1;
    public final static int STATE_SEEK = 2;
    public final static int STATE_STOP = 3;
    //sleep时间的限制,加快下载
    private final static int maxReadCount = 100;
    /**
     * Compared with differences of System.currentTimeMillis values, so it is in milliseconds; a
     * longer gap between paced reads restarts the timing.
     */
    private final static int maxTimeSpan = 2000000;
    /**
     * Reads are paced to speed * multi bytes per second, e.g. speed 100000 gives 150000 B/s.
     */
    private final static double multi = 1.5;
    public int state = STATE_PLAYING;
    //当前的Url
    protected String url = "";
    //当前的DataCtrl
    protected DataCtrlSDK dataCtrlSDK = null;
    //当前播放到的位置
    protected int readPos = 0;
    //开始播放的偏移量
    protected int rangeStart = 0;
    //是否允许自动关闭
    public boolean allowAutoClose = true;
    //头部
    public int headerLen = 0;
    //速度
    public int speed = 0;
    //总长度
    public int fullSize = 0;
    //用于流控的开始时间
    protected long startTimeStamp = 0;
    /**
     * Time of the previous paced read; zero means pacing has not started since the last reset or
     * seek.
     */
    protected long lastTimeStamp = 0;
    //不限量大小
    private int unlimitedSize = 1024000;
    //结束长度
    protected int rangeEnd = -1;
    //场景播放长度
    protected int rangeLength = -1;

    public DataCtrlInputStream(URLEntity url, int rangeStart, int rangeEnd) {
        init(url, rangeStart, rangeEnd);
    }

    public DataCtrlInputStream(String url, int rangeStart, int rangeEnd) {
        init(url, rangeStart, rangeEnd);
    }

    public String getUrl() {
        return url;
    }


    /**
     * Joins the bytes most significant first, e.g. the 4 bytes {0, 0, 1, 0} give 256; any length
     * outside 1 to 4 gives 0.
     */
    private static int hmBigEndian(byte buf[]) {

        int result = 0;
        switch (buf.length) {
            case 1:
                result = (buf[0] & 0xff);
                break;
            case 2:
                result = ((buf[0] & 0xff) * 256 + buf[1] & 0xff);
                break;
            case 3:
                result = ((buf[0] & 0xff) * 256 * 256 + (buf[1] & 0xff) * 256 + buf[2] & 0xff);
                break;
            case 4:
                result = ((buf[0] & 0xff) * 256 * 256 * 256 + (buf[1] & 0xff) * 256 * 256 + (buf[2] & 0xff) * 256 + (buf[3] & 0xff));
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Plain forward scan that returns the first index where every byte of mark matches, or -1 when
     * none does.
     */
    private static int byteStrSearch(byte[] source, byte[] mark) {
        int position = -1;
        int lenSource = source.length;
        int lenMark = mark.length;

        for (int i = 0; i < lenSource - lenMark; i++) {

            int j = 0;
            for (j = 0; j < lenMark; j++) {
                if (source[i + j] != mark[j]) {
                    break;
                }
            }

            if (j == lenMark) {
                position = i;
                break;
            }

        }
        return position;

    }

    /**
     * Supplies values that getHeaderAndDuration would otherwise work out; a speed of 0 turns
     * pacing off in read.
     */
    public void setParam(int fullSize, int headerLen, int speed) {
        this.fullSize = fullSize;
        this.headerLen = headerLen;
        this.speed = speed;

    }

    public void setUnlimitedSize(int unlimitedSize) {
        this.unlimitedSize = unlimitedSize;
    }

    /**
     * Restarts pacing from the current point without touching the range or the state.
     */
    public void resetParam() {
        readPos = 0;
        startTimeStamp = 0;
        lastTimeStamp = 0;
    }

    /**
     * Runs only when the header length is unknown and reading starts at 0, and it consumes up to
     * 512 bytes through read, which also advances readPos. The 4 bytes before the first mark
     * become headerLen; the 4-byte values at 16 and 20 bytes after the second mark are the time
     * scale and duration, and speed is the bytes after the header per second, e.g. (10000000 -
     * 200000) / (98000 / 1000) = 100000.
     */
    public void getHeaderAndDuration() {
        if (headerLen <= 0 && rangeStart == 0) {
            byte[] vod_info = new byte[512];
            try {
                int len = read(vod_info, 0, 512);
                // Fewer than 200 bytes leaves all fields unchanged.
                if (len >= 200) {
                    byte[] headerMark = {};
                    int index_pos = byteStrSearch(vod_info, headerMark);
                    // Makes sure the 4 bytes taken before the mark lie inside the buffer.
                    if (index_pos >= 8) {
                        byte[] vod_headerLen = {vod_info[index_pos - 4], vod_info[index_pos - 3], vod_info[index_pos - 2], vod_info[index_pos - 1]};
                        headerLen = hmBigEndian(vod_headerLen);
                        byte[] durationMark = {};

                        int mark_pos = byteStrSearch(vod_info, durationMark);
                        if (mark_pos >= 0) {
                            byte[] vod_timeScale = {vod_info[mark_pos + 16], vod_info[mark_pos + 17], vod_info[mark_pos + 18], vod_info[mark_pos + 19]};
                            int timeScale = hmBigEndian(vod_timeScale);
                            byte[] vod_timeDuration = {vod_info[mark_pos + 16 + 4], vod_info[mark_pos + 17 + 4], vod_info[mark_pos + 18 + 4], vod_info[mark_pos + 19 + 4]};
                            int timeDuration = hmBigEndian(vod_timeDuration);
                            if (timeScale > 0) {
                                // available() fills in fullSize from the native session as a side
                                // effect.
                                if (fullSize == 0) {
                                    available();
                                }
                                speed = (fullSize - headerLen) / (timeDuration / timeScale);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int available() throws IOException {
        int available = 0;
        if (dataCtrlSDK != null) {
            fullSize = (int) dataCtrlSDK._getDataFullSize(0);
            available = fullSize;
        }
        return available;
    }

    /**
     * STATE_STOP makes any read loop exit; nulling dataCtrlSDK makes later calls skip the native
     * release.
     */
    private void closeStream() throws IOException {
        super.close();
        state = STATE_STOP;
        url = "";
        if (dataCtrlSDK != null) {
            dataCtrlSDK._releaseDataCtrl();
            dataCtrlSDK = null;
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (DataCtrlInputStream.class) {
            // With allowAutoClose false a player's close leaves the native session open; destroy
            // then ends it regardless of the flag.
            if (allowAutoClose) {
                closeStream();
            }
        }
    }

    public synchronized void destroy() {
        try {
            closeStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * rangeLength is set only when an end is given that lies past the start, e.g. 1000 to 5000
     * gives 4000; otherwise it keeps its old value.
     */
    public void init(URLEntity url, int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        if (this.rangeEnd != -1 && this.rangeEnd > this.rangeStart) {
            this.rangeLength = this.rangeEnd - this.rangeStart;
        }
        this.url = url.url;
        dataCtrlSDK = new DataCtrlSDK(this, this.url, url.headers);
        dataCtrlSDK._startDataCtrlDownload();
        if (this.rangeStart > 0) {
            state = STATE_SEEK;
            dataCtrlSDK._seekDataCtrlDownload(0, this.rangeStart);
        }
    }

    /**
     * Same steps as the URLEntity form, but the session is created without custom headers.
     */
    public void init(String url, int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        if (this.rangeEnd != -1 && this.rangeEnd > this.rangeStart) {
            this.rangeLength = this.rangeEnd - this.rangeStart;
        }
        this.url = url;
        dataCtrlSDK = new DataCtrlSDK(this, this.url);
        dataCtrlSDK._startDataCtrlDownload();
        if (this.rangeStart > 0) {
            state = STATE_SEEK;
            dataCtrlSDK._seekDataCtrlDownload(0, this.rangeStart);
        }
    }

    //跳转到指定的位置
    public void seekToByte(int rangeStart, int rangeEnd) {
        // Unlike init, a start of 0 also triggers a seek. readPos is not cleared here but on
        // DATA_SEEK_COMPLETE, and reads wait until then.
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        if (this.rangeEnd != -1 && this.rangeEnd > this.rangeStart) {
            this.rangeLength = this.rangeEnd - this.rangeStart;
        }
        if (this.rangeStart >= 0) {
            state = STATE_SEEK;
            dataCtrlSDK._seekDataCtrlDownload(0, this.rangeStart);
        }
    }

    /**
     * Returns -1 once the native session has been released.
     */
    public int getLenByIndex(int index, boolean isFileIndex) {
        int len = -1;
        if (dataCtrlSDK != null) {
            len = (int) dataCtrlSDK._getSubDataFullSizeByIndex(0, index, isFileIndex);
        }
        return len;
    }

    public void setReadDataOffsetByIndex(int index, boolean isFileIndex) {
        if (dataCtrlSDK != null) {
            dataCtrlSDK._setReadDataOffsetByIndex(0, index, isFileIndex);
        }
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    @Override
    public int read(@NonNull byte[] b) throws IOException {
        return super.read(b);
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        // Loops until data comes, the native side reports the end, the stream is stopped or the
        // poll limit is hit. The download is nudged at most once per call. When no data is
        // obtained the call returns -1, so a stall of about 5 s looks to the caller like the end
        // of the stream.
        byte[] bb = null;
        int readCount = 0;
        boolean noticeFlag = false;
        while (dataCtrlSDK != null && bb == null) {
            if (dataCtrlSDK._isReadDataEnd() == true) {//已经读取了全部数据
                break;
            }
            if (state == STATE_STOP) {
                break;
            }
            if (readCount >= maxReadCount) {
                break;
            }
            if (state == STATE_SEEK) {//seek正在进行中
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                bb = dataCtrlSDK._readDataNoneBlock(len);
                if (bb == null) {
                    if (dataCtrlSDK._isReadDataEnd() == false) {//没有读完
                        if (noticeFlag == false) {
                            dataCtrlSDK._noticeDataCtrlDownload();
                            noticeFlag = true;
                        }
                        readCount++;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (bb != null) {
            //超过了获取前播放的数据，就要做流控处理
            if (rangeStart + readPos >= headerLen + unlimitedSize && readPos >= unlimitedSize && speed > 0) {
                long now = System.currentTimeMillis();
                // The first paced read, or one after a gap longer than maxTimeSpan, just restarts
                // the clock and does not sleep.
                if (startTimeStamp == 0 || (lastTimeStamp != 0 && (now - lastTimeStamp) > maxTimeSpan)) {
                    lastTimeStamp = now;
                    startTimeStamp = now;
                } else {
                    //从pos开始计算
                    long fixed;
                    // fixed is the number of bytes read since rangeStart before pacing began, e.g.
                    // with headerLen 200000 and unlimitedSize 1024000 it is 1224000 from 0, and
                    // 1024000 from 2000000.
                    if (rangeStart >= headerLen + unlimitedSize) {
                        fixed = unlimitedSize;
                    } else {
                        fixed = (headerLen + unlimitedSize) - rangeStart;
                    }
                    // full_time is how many ms all paced bytes should have taken, e.g. 300000
                    // bytes at 150000 B/s give 2000 ms; this_time is the same for this chunk
                    // alone, e.g. 15000 bytes give 100 ms.
                    long full_time = (long) (((readPos - fixed + bb.length) / (speed * multi)) * 1000.0 + 0.5);                 //全部应该经过的时间
                    long this_time = (long) (((bb.length) / (speed * multi) * 1000.0 + 0.5));
                    long sleep_time1 = full_time - (now - startTimeStamp);
                    long sleep_time2 = this_time - (now - lastTimeStamp);
                    // Sleeping for the larger delay both catches up on the overall rate and spaces
                    // out single chunks.
                    long sleep_time = sleep_time1 > sleep_time2 ? sleep_time1 : sleep_time2;
                    lastTimeStamp = now;
                    if (sleep_time > 0) {
                        try {
                            Thread.sleep(sleep_time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // readPos counts bytes handed out since the last seek or reset.
            readPos += bb.length;
            System.arraycopy(bb, 0, b, off, bb.length);
            return bb.length;
        } else {
            Log.i(DataCtrlInputStream.class.getName(), "!!!!!!!!!!!!!");
            return -1;
        }
    }

    /**
     * Invoked through DataCtrlSDK.postEventFromNative. A completed seek clears the position and
     * timers so pacing measures from the new offset, and setting STATE_PLAYING lets waiting reads
     * go on; every other event is ignored.
     */
    @Override
    public void handleDataCtrlEvent(DataCtrlSDK dataCtrl, int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case DataCtrlSDK.DATA_SEEK_COMPLETE://seek完成了
                lastTimeStamp = 0;
                startTimeStamp = 0;
                readPos = 0;
                state = STATE_PLAYING;
                break;
            default:

                break;
        }
    }
}
