/*
 * Adjusts the hotel calendar for the small hours, during which check-in is counted from the
 * previous day. isDaybreakTime decides the window, 00:00 to 06:00 with both ends excluded.
 * putDaybreakSelectedDates and putCheckInTips write labels and a tip into the Bundle passed to the
 * calendar page. getCheckInCalendar moves the default domestic check-in one day back. Every method
 * hands off to the ISurgeon dispatcher under its own id when InstrumentAPI reports support.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.calendar.utils.CalendarHolidaysUtils;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import mtopsdk.mtop.global.SDKUtils;

public class DaybreakCheckInUtils {

    private static transient ISurgeon $surgeonFlag;

    public static void putDaybreakSelectedDates(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{bundle});
        } else if (isDaybreakTime()) {
            // Three lists of single-entry maps from a Date to a display label: single-trip marks,
            // first selected-date labels and second selected-date labels.
            ArrayList singleTripDates = new ArrayList();
            ArrayList middleSelectedDates = new ArrayList();
            ArrayList endSelectedDates = new ArrayList();

            try {
                String todayStr = DateUtils.getToday();
                Date today = DateUtil.parseDate(todayStr, "yyyy-MM-dd");
                HashMap singleTripDate = new HashMap();
                HashMap todayMiddleSelectedDate = new HashMap();
                HashMap todayEndDate = new HashMap();
                singleTripDate.put(today, "今天中午");
                todayMiddleSelectedDate.put(today, "中午入住");
                todayEndDate.put(today, "中午离店");
                Date yesterday = DateUtil.parseDate(DateUtils.getPreviousDay(todayStr), "yyyy-MM-dd");
                HashMap yesterdayFireSelectedDate = new HashMap();
                HashMap yesterdayMiddleSelectedDate = new HashMap();
                yesterdayFireSelectedDate.put(yesterday, "今天凌晨");
                yesterdayMiddleSelectedDate.put(yesterday, "凌晨入住");
                Date tomorrow = DateUtil.parseDate(DateUtils.getNextDay(todayStr), "yyyy-MM-dd");
                HashMap tomorrowSingleTripDate = new HashMap();
                HashMap tomorrowMiddleSelectedDate = new HashMap();
                HashMap tomorrowEndDate = new HashMap();
                tomorrowSingleTripDate.put(tomorrow, "明天");
                tomorrowMiddleSelectedDate.put(tomorrow, "明天入住");
                tomorrowEndDate.put(tomorrow, "明天离店");
                HashMap workOrNonWorkDays = new HashMap();
                // nonWorkDaysMap is merged last, so its value wins for any key present in both
                // maps.
                HashMap<Integer, String> workDaysMap = CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mWorkDays);
                HashMap<Integer, String> nonWorkDaysMap = CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mNonWorkDays);
                if (workDaysMap != null && workDaysMap.size() > 0) {
                    workOrNonWorkDays.putAll(workDaysMap);
                }

                if (nonWorkDaysMap != null && nonWorkDaysMap.size() > 0) {
                    workOrNonWorkDays.putAll(nonWorkDaysMap);
                }

                Calendar tempCalendar = Calendar.getInstance(Locale.CHINA);
                tempCalendar.setTime(today);
                // Today and yesterday get their single-trip label only when getHolidayDay returns
                // empty for them, leaving a holiday or work-day marker in place. Tomorrow's label
                // is always added.
                if (TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(tempCalendar, workOrNonWorkDays))) {
                    singleTripDates.add(singleTripDate);
                }

                tempCalendar.setTime(yesterday);
                if (TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(tempCalendar, workOrNonWorkDays))) {
                    singleTripDates.add(yesterdayFireSelectedDate);
                }

                singleTripDates.add(tomorrowSingleTripDate);
                middleSelectedDates.add(todayMiddleSelectedDate);
                middleSelectedDates.add(yesterdayMiddleSelectedDate);
                middleSelectedDates.add(tomorrowMiddleSelectedDate);
                endSelectedDates.add(todayEndDate);
                endSelectedDates.add(tomorrowEndDate);
                // The lists are stored only after every step has succeeded; any exception is
                // printed, and the bundle then gets none of the three keys.
                bundle.putSerializable("calendar_single_trip_date", singleTripDates);
                bundle.putSerializable("calendar_custom_selected_date", middleSelectedDates);
                bundle.putSerializable("calendar_custom_selected_second_date", endSelectedDates);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void putCheckInTips(Bundle bundle, String tips) {
        ISurgeon iSurgeon = $surgeonFlag;
        String topTips = tips;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{bundle, tips});
        } else {
            // topTips starts as the caller's tips; when that is empty, a tip is written only during
            // daybreak. It names yesterday's
            // date: at 02:00 on the 5th of a month it shows that month and day 4.
            if (TextUtils.isEmpty(topTips) && isDaybreakTime()) {
                Calendar c = DateUtils.getYesterdayCalendar();
                int month = c.get(2) + 1;
                int day = c.get(5);
                topTips = String.format("今晚6:00前入住，请选择%d月%d日入住呦~", new Object[]{Integer.valueOf(month), Integer.valueOf(day)});
            }

            // Caller tips, even an empty string outside daybreak, are written as given. A null tip
            // outside daybreak writes nothing. Any written tip has its show flag set to false.
            if (topTips != null) {
                bundle.putString("calendar_top_tips", topTips);
                bundle.putBoolean("calendar_top_tips_show", false);
            }

        }
    }

    public static Calendar getCheckInCalendar(HotelCommonSearchData.HotelCommonCityType cityType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Calendar) iSurgeon.surgeon$dispatch("3", new Object[]{cityType});
        } else {
            // Starts from the corrected clock in the device time zone.
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(SDKUtils.getCorrectionTimeMillis());
            // Only domestic cities move back one day (field 5, DAY_OF_MONTH) during daybreak, so
            // at 02:00 check-in defaults to yesterday. Other city types keep today.
            if (cityType == SearchData.CITY_TYPE_DOMESTIC) {
                ISurgeon iSurgeon1 = $surgeonFlag;
                boolean isDaybreak = InstrumentAPI.support(iSurgeon1, "6")
                        ? (Boolean) iSurgeon1.surgeon$dispatch("6", new Object[0])
                        : isDaybreakTime();
                if (isDaybreak) {
                    today.add(5, -1);
                }
            }

            return today;
        }
    }

    public static boolean isDaybreakTime() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (Boolean) iSurgeon.surgeon$dispatch("2", new Object[0]);
        } else {
            EnvConstant env = UniApi.getEnv().getEnvConstant();
            // RELEASE and any unlisted environment check the corrected clock in GMT+8. DAILY,
            // DAILY2 and PRECAST check the device clock in the device time zone, so the device's
            // own clock decides the result there. Exactly 00:00 never counts as daybreak.
            switch (env) {
                case RELEASE:
                    return DateUtils.isNowBetween("00:00", "06:00");

                case DAILY:
                case DAILY2:
                case PRECAST:
                    return DateUtils.isTimeBetween(System.currentTimeMillis(), "00:00", "06:00");
                default:
                    return DateUtils.isNowBetween("00:00", "06:00");
            }
        }
    }
}
