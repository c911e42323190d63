/*
 * Date and time helpers for hotel search, built on the mtop corrected clock
 * (SDKUtils.getCorrectionTimeMillis) and on DateUtil for text dates. Two window checks test
 * whether a moment falls strictly inside an "HH:mm" range. The rest derive today, neighbouring
 * days, weekday names and day differences as text, and getYesterdayCalendar gives a Calendar one
 * day back. Each method hands off to the ISurgeon dispatcher under its own id when InstrumentAPI
 * reports support.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import mtopsdk.mtop.global.SDKUtils;

public class DateUtils {

    private static transient ISurgeon $surgeonFlag;

    // Whether the corrected server time (GMT+8) lies between the given "HH:mm" bounds.
    public static boolean isNowBetween(String startTime, String endTime) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (Boolean) iSurgeon.surgeon$dispatch("7", new Object[]{startTime, endTime});
        } else {
            try {
                // Each bound needs an hour and a minute around a colon. A null bound, a missing
                // minute part or a non-number throws, is logged below and yields false.
                String[] startTimes = startTime.split(":");
                String[] endTimes = endTime.split(":");
                if (startTimes != null && endTimes != null) {
                    int startH = Integer.parseInt(startTimes[0]);
                    int startM = Integer.parseInt(startTimes[1]);
                    int endH = Integer.parseInt(endTimes[0]);
                    int endM = Integer.parseInt(endTimes[1]);
                    // Only ranges with start strictly before end on the same day pass. Ranges
                    // crossing midnight, such as 22:00 to 02:00, and equal bounds return false.
                    if (startH <= endH && (startH != endH || startM < endM)) {
                        long now = SDKUtils.getCorrectionTimeMillis();
                        Calendar cal = Calendar.getInstance();
                        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, read in GMT+8 whatever the
                        // device zone is.
                        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        cal.setTimeInMillis(now);
                        int h = cal.get(11);
                        int m = cal.get(12);
                        if (h >= startH && h <= endH) {
                            // Hours strictly between the bound hours pass outright; on a bound
                            // hour the minutes decide, and both ends are exclusive. For 00:00 to
                            // 06:00: 00:00 gives false, 00:01 and 05:59 give true, 06:00 gives
                            // false.
                            if (h >= endH || h <= startH) {
                                return (h != startH || m > startM) && (h != endH || m < endM);
                            }
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }

            return false;
        }
    }

    // Whether the given time (device time zone) lies between the given "HH:mm" bounds.
    public static boolean isTimeBetween(long timeMillis, String startTime, String endTime) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return (Boolean) iSurgeon.surgeon$dispatch("12", new Object[]{timeMillis, startTime, endTime});
        } else {
            try {
                String[] startTimes = startTime.split(":");
                String[] endTimes = endTime.split(":");
                if (startTimes != null && endTimes != null) {
                    int startH = Integer.parseInt(startTimes[0]);
                    int startM = Integer.parseInt(startTimes[1]);
                    int endH = Integer.parseInt(endTimes[0]);
                    int endM = Integer.parseInt(endTimes[1]);
                    if (startH <= endH && (startH != endH || startM < endM)) {
                        // Same rule as isNowBetween, but the hour and minute come from the device
                        // default time zone instead of GMT+8.
                        Date date = new Date(timeMillis);
                        int h = date.getHours();
                        int m = date.getMinutes();
                        if (h >= startH && h <= endH) {
                            if (h >= endH || h <= startH) {
                                return (h != startH || m > startM) && (h != endH || m < endM);
                            }
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }

            return false;
        }
    }

    public static int daysBetween(String smdate, String bdate) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Integer) iSurgeon.surgeon$dispatch("3", new Object[]{smdate, bdate});
        } else {
            // isBeforeToday treats a negative result as the first date lying before the second.
            return DateUtil.compareDates("yyyy-MM-dd", smdate, bdate);
        }
    }

    public static int getMaxDays(int cityCode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            return (Integer) iSurgeon.surgeon$dispatch("21", new Object[]{cityCode});
        } else {
            ISurgeon iSurgeon1 = $surgeonFlag;
            // On the local path the two listed codes and every other code all end in 363.
            boolean specialCity = InstrumentAPI.support(iSurgeon1, "22")
                    ? (Boolean) iSurgeon1.surgeon$dispatch("22", new Object[]{cityCode})
                    : cityCode == 310100 || cityCode == 460200;
            if (specialCity) {
                return 363;
            }
            HotelUtil.isOverseasCity(cityCode);
            return 363;
        }
    }

    public static String getDayOfWeek(String dateStr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (String) iSurgeon.surgeon$dispatch("8", new Object[]{dateStr});
        } else {
            return DateUtil.getWeekdayName(dateStr);
        }
    }

    public static boolean isBeforeToday(String date) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Today comes from the corrected clock, so a date counts as past by server time, not by
        // the device clock.
        return InstrumentAPI.support(iSurgeon, "2") ? (Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{date}) : daysBetween(date, DateUtil.formatMillis(SDKUtils.getCorrectionTimeMillis())) < 0;
    }

    public static boolean isToday(String dateStr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{dateStr});
        } else {
            return TextUtils.equals(dateStr, getToday());
        }
    }

    public static boolean isTomorrow(String dateStr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{dateStr});
        } else {
            // Tomorrow is derived from getToday, so this also follows the corrected clock.
            return TextUtils.equals(dateStr, getNextDay(getToday()));
        }
    }

    public static String getNextDay(String currentDate) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (String) iSurgeon.surgeon$dispatch("16", new Object[]{currentDate});
        } else {
            return DateUtil.addDaysAsText(currentDate, 1);
        }
    }

    public static String getPreviousDay(String currentDate) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return (String) iSurgeon.surgeon$dispatch("17", new Object[]{currentDate});
        } else {
            return DateUtil.addDaysAsText(currentDate, -1);
        }
    }

    public static String getToday() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (String) iSurgeon.surgeon$dispatch("14", new Object[0]);
        } else {
            // DaybreakCheckInUtils parses this text with the yyyy-MM-dd pattern.
            return DateUtil.formatMillis(SDKUtils.getCorrectionTimeMillis());
        }
    }

    public static Calendar getYesterdayCalendar() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return (Calendar) iSurgeon.surgeon$dispatch("19", new Object[0]);
        } else {
            long now = SDKUtils.getCorrectionTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            // Field 5 is DAY_OF_MONTH, and add rolls over month and year, so the first of a month
            // becomes the last day of the previous month. The Calendar uses the device time zone,
            // not GMT+8.
            calendar.add(5, -1);
            return calendar;
        }
    }
}
