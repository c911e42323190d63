package com.taobao.trip.journey.ui.module;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Data of TripPlanNewData as the server sends it; fields are read by name.
 */
public class TripPlanNewData implements Serializable {
    public List<CityInfo> cityInfos;
    public ArrayList<DayPlanNewList> dayPlanList;
    public String journeyPlanType;
    public ArrayList<AddCardNewInfo> manuleAddCardTypes;
    public String multipleEditTips;
    public String planId;
    public String startTime;
    public boolean supportEdit;

    public List<CityInfo> getCityInfos() {
        return cityInfos;
    }

    public ArrayList<DayPlanNewList> getDayPlanList() {
        return dayPlanList;
    }

    public String getJourneyPlanType() {
        return journeyPlanType;
    }

    public ArrayList<AddCardNewInfo> getManuleAddCardTypes() {
        return manuleAddCardTypes;
    }

    public String getMultipleEditTips() {
        return multipleEditTips;
    }

    public String getPlanId() {
        return planId;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isSupportEdit() {
        return supportEdit;
    }

    public void setJourneyPlanType(String journeyPlanType) {
        this.journeyPlanType = journeyPlanType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The start time for a plan whose day dayOffset falls on date ("yyyy-MM-dd", a time after it is
     * ignored), in the startTime form "yyyy-MM-dd HH:mm:ss"; null when date does not parse.
     */
    public String startDate(String date, int dayOffset) {
        if (date == null || date.length() < 10) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10)));
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date of the day at position ("yyyy年MM月dd日"), null without a start time. */
    public String currentDate(int position) {
        return formatDay(position, "yyyy年MM月dd日");
    }

    /** The date of the day at position ("yyyy-MM-dd"), null without a start time. */
    public String simpleDate(int position) {
        return formatDay(position, "yyyy-MM-dd");
    }

    /** The day's title: "第N天", followed by its date when the plan has a start time. */
    public String titleInfo(int position) {
        String title = "第" + (position + 1) + "天";
        String date = formatDay(position, "MM/dd");
        return date == null ? title : title + " " + date;
    }

    private String formatDay(int position, String pattern) {
        if (startTime == null || startTime.length() < 10) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startTime.substring(0, 10)));
            calendar.add(Calendar.DAY_OF_MONTH, position);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
