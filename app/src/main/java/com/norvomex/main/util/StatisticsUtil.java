package com.norvomex.main.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Statistics events, counted with an accumulation value of 1.
 */
public class StatisticsUtil {

    public static void clickStatistics(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label, 1);
    }

    /** The position fills the format: "btn_%d" with 3 gives "btn_3". */
    public static void clickStatisticsWithPosition(Context context, String eventIdFormat, String label, int position) {
        clickStatistics(context, String.format(eventIdFormat, position), label);
    }

    public static void onEventDuration(Context context, String eventId, String label, long duration) {
        StatService.onEventDuration(context, eventId, label, duration);
    }
}
