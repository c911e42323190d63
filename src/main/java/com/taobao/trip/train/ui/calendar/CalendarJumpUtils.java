/*
 * Builds the argument Bundle that opens the train calendar. It sets single-date selection over a
 * range from now to CommonDefine.threshold days ahead, adds day labels from
 * Utils.getCalendarLabels, preselects a date parsed from a yyyy-MM-dd string and may add a top
 * tip. Values in CommonDefine are read at the time of the call.
 */
package com.taobao.trip.train.ui.calendar;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.train.TrainApplication;
import com.taobao.trip.train.config.CommonDefine;
import com.taobao.trip.train.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarJumpUtils {
    private static transient ISurgeon $surgeonFlag;

    public static String getBizName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return "train_new_calendar";
    }
    
    public static Bundle buildArguments(String targetDate, int flag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Bundle) surgeon.surgeon$dispatch("4", new Object[]{targetDate, flag, msg});
        }
        // A server time of zero or less means it is unknown, so both calendars keep the device
        // clock.
        long serverTime = TrainApplication.getServerTimeMillis();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        if (serverTime > 0) {
            startCalendar.setTimeInMillis(TrainApplication.getServerTimeMillis());
            endCalendar.setTimeInMillis(TrainApplication.getServerTimeMillis());
        }
        // The end date is the start plus threshold days, for example 30 days ahead with a
        // threshold of 30, and Calendar.add carries the change over month and year boundaries.
        endCalendar.add(Calendar.DATE, CommonDefine.threshold);
        Bundle bundle = new Bundle();
        // Sets sceneType "0", the same value the fragment falls back to when the key is missing.
        bundle.putString("sceneType", "0");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        List<HashMap<String, String>> calendarLabels = Utils.getCalendarLabels();
        CalendarDayInfo calendarDayInfo = new CalendarDayInfo();
        calendarDayInfo.setDayInfos(calendarLabels);
        bundle.putSerializable("calendar_day_infos", calendarDayInfo);
        bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);
        bundle.putSerializable("calendar_date_start", startCalendar.getTime());
        bundle.putSerializable("calendar_date_end", endCalendar.getTime());
        bundle.putSerializable("selected_text", "出发");

        try {
            // A null or unparsable targetDate throws and falls back to the device's current date,
            // not the server time. The format is lenient by default, so a value such as month 13
            // rolls forward instead of failing.
            bundle.putSerializable("calendar_single_start", simpleDateFormat.parse(targetDate));
        } catch (Exception e) {
            bundle.putSerializable("calendar_single_start", new Date());
        }

        bundle.putString("calendar_title", "出发日期");
        // A non-null CommonDefine.token wins over flag and takes its scroll date from
        // CommonDefine.sessionKey. Only the flag == 1 branch sets calendar_top_tips_show, which
        // keeps the fragment's tip bar visible after it is tapped.
        if (CommonDefine.token != null) {
            bundle.putString("calendar_top_tips", CommonDefine.token);
            bundle.putString("calendar_top_tips_date", CommonDefine.sessionKey);
        } else if (flag == 1) {
            bundle.putString("calendar_top_tips", msg);
            bundle.putBoolean("calendar_top_tips_show", true);
        }
        return bundle;
    }
}
