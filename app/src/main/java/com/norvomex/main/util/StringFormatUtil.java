package com.norvomex.main.util;

import java.util.Locale;

/**
 * 播放时间格式化
 */
public class StringFormatUtil {

    /**
     * 秒数转为 "mm:ss"，满一小时为 "HH:mm:ss"，例如 95 为 "01:35"
     */
    public static String formatTimeSecond(int second) {
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }
}
