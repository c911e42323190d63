package com.taobao.trip.commonbusiness.calendar.utils;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic of the calendar pages.
 */
public class CalendarUtils {

    /** Moves the calendar to the start of its day. */
    public static void setMidnight(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static boolean sameDate(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return false;
        }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** True when the day is on or after min and before max. */
    public static boolean betweenDates(Calendar cal, Calendar minCal, Calendar maxCal) {
        return betweenDates(cal.getTime(), minCal, maxCal);
    }

    public static boolean betweenDates(Date date, Calendar minCal, Calendar maxCal) {
        Date min = minCal.getTime();
        return (date.equals(min) || date.after(min)) && date.before(maxCal.getTime());
    }

    /** The lunar day text the config gives for the date (keyed "yyyy-MM-dd"), or null. */
    public static String getLunarDay(Date date, JSONObject lunarConfig) {
        if (date == null || lunarConfig == null) {
            return null;
        }
        return lunarConfig.getString(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
    }
}
