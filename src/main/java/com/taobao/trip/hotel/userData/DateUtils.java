/*
 * Static date helpers that work on text dates and epoch milliseconds, handing parsing, formatting
 * and day arithmetic to DateUtil. Today and yesterday come from the SDK's corrected clock, so
 * relative checks such as isBeforeToday follow that clock rather than the device clock.
 * getCurrentTimeMillis is the only method that switches to the device clock, and only in the daily
 * environments.
 */
package com.taobao.trip.hotel.userData;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.Calendar;

import mtopsdk.mtop.global.SDKUtils;

@SuppressWarnings("all")
public class DateUtils {
    // Hot-patch hook: a patched method id is dispatched through it instead of running the body below.
    private static transient ISurgeon $surgeonFlag;

    /**
     * In the DAILY and DAILY2 environments this returns the raw device clock, and every other
     * environment gets the SDK's corrected time. The other methods here read the corrected clock
     * directly, so in daily environments they can differ from this value.
     */
    public static long getCurrentTimeMillis() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Long) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        long currentTime = 0L;
        EnvConstant rpcEnv = UniApi.getEnv().getEnvConstant();
        switch (rpcEnv) {
            case DAILY:
            case DAILY2:
                currentTime = System.currentTimeMillis();
                break;
            default:
                currentTime = SDKUtils.getCorrectionTimeMillis();
                break;
        }
        return currentTime;
    }

    /**
     * Integer division truncates toward zero, so partial days are dropped: 129600000 ms (1.5 days)
     * gives 1, and -129600000 gives -1. The result is negative when time1 is earlier.
     */
    public static int daysBetweenMillis(long time1, long time2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Integer) surgeon.surgeon$dispatch("22", new Object[]{time1, time2});
        }
        return (int) ((time1 - time2) / 86400000L);
    }

    /**
     * Today is formatted from the corrected clock, and the date counts as before today only when
     * daysBetween returns a negative value.
     */
    public static boolean isBeforeToday(String date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{date});
        }
        int days = daysBetween(date, DateUtil.formatMillis(SDKUtils.getCorrectionTimeMillis()));
        return days < 0;
    }

    /**
     * This is the same test as isBeforeToday, but against the Calendar-derived yesterday string.
     */
    public static boolean isBeforeYesterday(String date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{date});
        }
        int days = daysBetween(date, getYesterday());
        return days < 0;
    }

    /**
     * The comparison is strict, so a gap exactly equal to days returns false.
     */
    public static boolean isDaysGapExceeding(String date1, String date2, int days) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{date1, date2, days});
        }
        int betweenDays = getDaysGap(date1, date2);
        return betweenDays > days;
    }

    public static String getNextDay(String today) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{today});
        }
        return DateUtil.addDaysAsText(today, 1);
    }

    public static String getToday() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[0]);
        }
        return DateUtil.formatMillis(SDKUtils.getCorrectionTimeMillis());
    }

    /**
     * The argument is the date being tested, and it is compared as text with the day before today.
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isYesterday(String today) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{today});
        }
        String yesterday = getPreviousDay(getToday());
        return TextUtils.equals(today, yesterday);
    }

    private static String getPreviousDay(String today) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{today});
        }
        return DateUtil.addDaysAsText(today, -1);
    }

    /**
     * This subtracts one calendar day in the default time zone, so month and year boundaries roll
     * back, for example 1 March becomes the last day of February. isYesterday instead steps back
     * from today's text.
     */
    private static String getYesterday() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[0]);
        }
        long currentTimeMillis = SDKUtils.getCorrectionTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        calendar.add(Calendar.DATE, -1);
        return DateUtil.formatMillis(calendar.getTimeInMillis());
    }

    /**
     * This goes through DateUtil.daysBetween, while the public daysBetween below uses
     * DateUtil.compareDates with an explicit pattern.
     */
    private static int getDaysGap(String date1, String date2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Integer) surgeon.surgeon$dispatch("17", new Object[]{date1, date2});
        }
        return DateUtil.daysBetween(date1, date2);
    }

    /**
     * The pattern fixes the expected input as year-month-day with dashes.
     */
    public static int daysBetween(String date1, String date2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{date1, date2});
        }
        return DateUtil.compareDates("yyyy-MM-dd", date1, date2);
    }
}
