/*
 * Thin static wrappers over the Baidu mobile statistics StatService for page, activity and event
 * tracking; most of the event wrappers also print the event id to standard output.
 */
package com.dorronex.xbldhw_tv.statistics;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

public class StatisticsUtil {

    private static void onClickStatistics(Context context, String eventId, String label){
        // Each click is reported as a single occurrence.
        StatService.onEvent(context, eventId, label, 1);
    }

    public static void onPageStart(Context context, String name){
        StatService.onPageStart(context, name);
    }

    public static void onPageEnd(Context context, String name){
        StatService.onPageEnd(context, name);
    }

    /**
     * Takes an Activity, matching StatService's per-activity tracking; pair it with onPause.
     */
    public static void onResume(Activity context){
        StatService.onResume(context);

    }

    public static void onPause(Activity context){
        StatService.onPause(context);
    }


    public static void onEventStart(Context context, String eventId, String label){
        StatService.onEventStart(context, eventId, label);
        System.out.println("statistics : "+eventId);

    }

    public static void onEventEnd(Context context, String eventId){
        StatService.onPageEnd(context, eventId);
        System.out.println("statistics : "+eventId);

    }

    /**
     * du is passed through unchanged as the event's duration.
     */
    public static void onEventDuration(Context context, String eventId, String label, long du){
        StatService.onEventDuration(context, eventId, label, du);
        System.out.println("statistics : "+eventId+" "+du);
    }


    public static void clickStatistics(Context context, String eventId, String label){
        onClickStatistics(context, eventId, label);
        System.out.println("statistics : "+eventId);
    }

    public static void clickStatisticsWithPosition(Context context,String eventIdFormat,int id, String label){
        // eventIdFormat must hold a specifier that accepts an int, e.g. "item_%d" with id 3 gives
        // event id "item_3"; a format with no specifier ignores id.
        String eventId = String.format(eventIdFormat,id);
        onClickStatistics(context, eventId, label);
        System.out.println("statistics : "+String.format(eventIdFormat,id));
    }

}
