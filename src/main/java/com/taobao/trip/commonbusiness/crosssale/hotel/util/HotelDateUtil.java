/*
 * Checks whether the current time falls in the early-morning window set by START and END. If it
 * does, the hotel calendar starts from yesterday and a tip naming yesterday's month and day is
 * written into a Bundle. Both public methods, mayCalendarShowTopTips and prepareCalendarStartDate,
 * depend on isEarlyCheckInPeriod. That method chooses the clock by environment: RELEASE, and any
 * value not listed, uses server-corrected time read in GMT+8. DAILY, DAILY2 and PRECAST use the
 * device clock read in the device's default time zone. The dates themselves always come from
 * server-corrected time.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel.util;

import android.os.Bundle;
import android.util.Log;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import mtopsdk.mtop.global.SDKUtils;

public class HotelDateUtil {

    private static final String TAG = "HotelDateUtil";
    /**
     * Both bounds are "HH:mm" strings, split on ':' by isTimeInRange.
     */
    private static final String START = "00:00";
    private static final String END = "06:00";

    /**
     * The format takes the month first and then the day, both as %d integers.
     */
    private static final String CALENDAR_TIPS_FORMAT = "今晨6:00前入住，请选择%d月%d日入住呦~";

    private static final String  CALENDAR_TOP_TIPS_SHOW_FLAG_KEY = "calendar_top_tips_show";

    private static final String  CALENDAR_TOP_TIPS_KEY = "calendar_top_tips";

    /**
     * @param start 指定时间段开始时间
     * @param end 指定时间段结束时间
     */
    private static boolean isTimeInRange(String start, String end) {
        boolean inRange = false;
        try {
            //入参示范："09:00" "19:00"，指日内时间
            String[] startTimeArray = start.split(":");
            String[] endTimeArray = end.split(":");

            if (null != startTimeArray && null != endTimeArray) {
                // A bound without a ':' or with a non-numeric part throws here. The catch below
                // then logs the error and the method returns false.
                int startHour = Integer.parseInt(startTimeArray[0]);
                int startMinute = Integer.parseInt(startTimeArray[1]);
                int endHour = Integer.parseInt(endTimeArray[0]);
                int endMinute = Integer.parseInt(endTimeArray[1]);

                // Windows that cross midnight or are empty always give false. For example, "22:00"
                // to "06:00" and "06:00" to "06:00" both fail this check.
                if (startHour > endHour ||
                        startHour == endHour && startMinute >= endMinute) {
                    return false;
                }

                long serverTime = SDKUtils.getCorrectionTimeMillis();
                Calendar serverCalendar = Calendar.getInstance();
                // The time zone is fixed, so the hour and minute are read in GMT+8 whatever the
                // device's own zone is.
                serverCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                serverCalendar.setTimeInMillis(serverTime);

                int currentHour = serverCalendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = serverCalendar.get(Calendar.MINUTE);

                // Both bounds are exclusive. For 00:00 to 06:00, a time of 00:00 gives false
                // because its minute 0 is not greater than 0. A time of 00:30 gives true through
                // the start-hour branch, 05:59 gives true through the middle branch, and 06:00
                // gives false because its minute 0 is not less than 0.
                if(currentHour < startHour || currentHour > endHour){
                    inRange = false;
                }else if(currentHour < endHour && currentHour > startHour){
                    inRange = true;
                }else if(currentHour == startHour && currentMinute > startMinute){
                    inRange = true;
                }else if(currentHour == endHour && currentMinute < endMinute){
                    inRange = true;
                }else{
                    inRange = false;
                }
                return inRange;
            }else{
                return false;
            }
        }catch (Exception e){
            Log.w("StackTrace", e);
        }
        return inRange;
    }

    /**
     * 判断当前时间是否在0:00到6:00之间
     */
    private static boolean isEarlyCheckInPeriod() {
        // The environment value returned through UniApi decides which clock the window check
        // reads.
        EnvConstant currentEnv = UniApi.b().b();
        switch (currentEnv) {
            case DAILY:
            case DAILY2:
            case PRECAST:
                long nowTime = System.currentTimeMillis();
                // In these environments the device clock is used, so changing the phone's time or
                // zone changes the result.
                return HotelDateUtil.isTimeInRange(nowTime, START, END);
            case RELEASE:
            default:
                // RELEASE, and any environment not listed above, falls through to the overload
                // that uses server time.
                return  isTimeInRange(START, END);
        }
    }

    /**
     * @param nowTime   现在时间
     * @param start 配置开始时间
     * @param end 配置结束时间
     */
    private static boolean isTimeInRange(long nowTime, String start, String end) {
        boolean inRange = false;
        try {
            //入参示范："09:00" "19:00"，指日内时间
            String[] startTimeArray = start.split(":");
            String[] endTimeArray = end.split(":");

            if (null != startTimeArray && null != endTimeArray) {
                int startHour = Integer.parseInt(startTimeArray[0]);
                int startMinute = Integer.parseInt(startTimeArray[1]);
                int endHour = Integer.parseInt(endTimeArray[0]);
                int endMinute = Integer.parseInt(endTimeArray[1]);

                if (startHour > endHour ||
                        startHour == endHour && startMinute >= endMinute) {
                    return false;
                }

                Date nowDate = new Date(nowTime);
                // Date.getHours and Date.getMinutes read the time in the JVM's default zone, not
                // in GMT+8.
                int currentHour = nowDate.getHours();
                int currentMinute = nowDate.getMinutes();

                if(currentHour < startHour || currentHour > endHour){
                    inRange = false;
                }else if(currentHour < endHour && currentHour > startHour){
                    inRange = true;
                }else if(currentHour == startHour && currentMinute > startMinute){
                    inRange = true;
                }else if(currentHour == endHour && currentMinute < endMinute){
                    inRange = true;
                }else{
                    inRange = false;
                }
                return inRange;
            }else{
                return false;
            }
        }catch (Exception e){
            Log.w("StackTrace", e);
        }
        return inRange;
    }

    /**
     * 服务器时间的前一天
     */
    private static Calendar prepareServerYesterday(){
        long serverTime = SDKUtils.getCorrectionTimeMillis();
        Calendar serverCalendar = Calendar.getInstance();
        // No zone is set here, so the calendar uses the device's default zone.
        serverCalendar.setTimeInMillis(serverTime);
        // Calendar.add rolls over month and year boundaries, so the first day of a month becomes
        // the last day of the previous month.
        serverCalendar.add(Calendar.DATE, -1);
        return serverCalendar;
    }

    /**
     * Does nothing outside the early window, and the bundle keeps its existing values. Inside the
     * window, the bundle must not be null.
     */
    public static void mayCalendarShowTopTips(Bundle model){
        if(isEarlyCheckInPeriod()){
            Calendar serverCalendar = prepareServerYesterday();
            // Calendar.MONTH counts from 0, so 1 is added. January becomes 1 in the tip.
            int currentMouth = serverCalendar.get(Calendar.MONTH) + 1;
            int currentDay = serverCalendar.get(Calendar.DAY_OF_MONTH);

            String tips = String.format(CALENDAR_TIPS_FORMAT, currentMouth, currentDay);
            model.putString(CALENDAR_TOP_TIPS_KEY, tips);
            // The flag is written as false in the same call as the tip text, under its own key.
            model.putBoolean(CALENDAR_TOP_TIPS_SHOW_FLAG_KEY, false);
        }
    }

    /**
     * Returns a new Calendar on every call, so callers may change it freely. For example, at 03:00
     * the start date is the previous day, and at 07:00 it is today.
     */
    public static Calendar prepareCalendarStartDate(){
        Calendar serverCalendar = Calendar.getInstance();
        serverCalendar.setTimeInMillis(SDKUtils.getCorrectionTimeMillis());
        if (isEarlyCheckInPeriod()) {
            serverCalendar.add(Calendar.DATE, -1);
        }
        return serverCalendar;
    }
}
