/*
 * Date helpers for train pages. They take today, tomorrow and the day after from the server clock
 * in TrainApplication, format date labels for display, and test a date against sell ranges held as
 * JSON in CommonDefine.pendingMessage. formatDateLabel compares its input with today and tomorrow,
 * so their string format must match the labels it receives for the relative names to appear. Each
 * method first lets the instrumentation hook handle the call when it supports that method's index,
 * and returns the hook's result in place of the body.
 */
package com.taobao.trip.train.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.TrainApplication;
import com.taobao.trip.train.config.CommonDefine;

import mivevan.android.common.utils.CalendarHelper;
import mivevan.android.common.utils.DateUtil;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTool
{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns true when the month and day of dateStr fall inside any configured range. It also
     * returns true when no ranges parse, when dateStr is null or has fewer than two dash-separated
     * parts, or when walking the ranges throws. It returns false only when ranges exist and none
     * of them matches.
     */
    public static boolean isInSellRange(String dateStr){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (Boolean) surgeon.surgeon$dispatch("41", new Object[]{dateStr});
        }
        JSONArray sellArray = null;
        try {
            sellArray = JSON.parseArray(CommonDefine.pendingMessage);
        } catch (Exception e) {
            // 解析失败按未配置处理
        }
        if(sellArray == null || dateStr == null || dateStr.split("-").length < 2)
            return true;
        String strTemp = dateStr;
        // The hook may replace just the trimming step. Otherwise a value of 16 or more characters,
        // such as yyyy-MM-dd HH:mm, keeps only its first 10.
        ISurgeon trimSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(trimSurgeon, "5")) {
            strTemp = (String) trimSurgeon.surgeon$dispatch("5", new Object[]{strTemp});
        } else if(strTemp.length() >= 16)
            // 带时间的日期只取 yyyy-MM-dd 部分
            strTemp = strTemp.substring(0, 10);
        // Joins month and day, so yyyy-MM-dd becomes the four characters MMdd. The fixed,
        // zero-padded width is what lets the plain string comparisons below order dates correctly.
        strTemp = strTemp.split("-")[1] + strTemp.split("-")[2];
        try {
            for (Object obj : sellArray)
            {
                // Each range entry must have the form MMdd-MMdd, and both ends are inclusive.
                // Entries that do not split into exactly two parts are skipped.
                String d[] = obj.toString().split("-");
                if(d.length == 2){
                    String startStr = d[0];
                    String endStr = d[1];
                    if(strTemp.compareTo(startStr) >= 0 && strTemp.compareTo(endStr) <= 0){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first label that applies: a holiday name from CalendarHelper, then the Chinese
     * words for today, tomorrow or the day after, and finally DateUtil's display form of a
     * yyyy-MM-dd parse. Null or empty input gives an empty string, and so does unparseable input.
     */
    public static String formatDateLabel(Context context,@NonNull String dateLabel){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (String) surgeon.surgeon$dispatch("30", new Object[]{context, dateLabel});
        }
        if (TextUtils.isEmpty(dateLabel)) {
            return "";
        }
        String holidayName = CalendarHelper.getHolidayName(CalendarHelper.parseDate(dateLabel));
        if(!TextUtils.isEmpty(holidayName)){
            return holidayName;
        }
        String relativeDate = "";
        // The relative labels come from plain string equality, so dateLabel must use the same
        // format that DateUtil.formatMillis produces.
        if(dateLabel.equals(DateTool.today())){
            relativeDate = "今天";
        }else if(dateLabel.equals(DateTool.tomorrow())){
            relativeDate = "明天";
        }else {
            ISurgeon dayAfterSurgeon = $surgeonFlag;
            // Two days is 1000*60*60*24*2 = 172,800,000 ms. This still fits in int arithmetic
            // before it is added to the long server time.
            String dayAfterTomorrow = InstrumentAPI.support(dayAfterSurgeon, "33")
                    ? (String) dayAfterSurgeon.surgeon$dispatch("33", new Object[0])
                    : DateUtil.formatMillis(TrainApplication.getServerTimeMillis() +1000*60*60*24*2);
            if (dateLabel.equals(dayAfterTomorrow)) {
                relativeDate = "后天";
            }
        }
        if(!TextUtils.isEmpty(relativeDate)){
            return relativeDate;
        }
        // The fallback parse uses the default locale. A parse failure is logged under train_main
        // and falls through to the empty-string return.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = formatter.parse(dateLabel);
            return DateUtil.formatDisplayDate(date);
        } catch (Exception e) {
            UniApi.getLogger().w("train_main", e);
        }

        return "";
    }

    /**
     * Rewrites yyyy-MM-dd as MM月dd日, using the second and third dash-separated parts. Null, empty
     * or dashless input returns an empty string.
     */
    public static String formatMonthDay(@NonNull String dateLabel){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (String) surgeon.surgeon$dispatch("43", new Object[]{dateLabel});
        }
        if (TextUtils.isEmpty(dateLabel))
            return "";
        if(dateLabel.split("-").length < 2){
            return "";
        }
        return dateLabel.split("-")[1] + "月" + dateLabel.split("-")[2] + "日";
    }
    
    /**
     * Both today and tomorrow follow the server-supplied time rather than the device clock.
     */
    public static String today(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[0]);
        }
        return DateUtil.formatMillis(TrainApplication.getServerTimeMillis());
    }
    
    public static String tomorrow(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (String) surgeon.surgeon$dispatch("32", new Object[0]);
        }
        // One day is 24*60*60*1000 = 86,400,000 ms.
        return DateUtil.formatMillis(TrainApplication.getServerTimeMillis() + 24*60*60*1000);
    }
}
