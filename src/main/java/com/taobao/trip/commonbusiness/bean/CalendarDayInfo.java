package com.taobao.trip.commonbusiness.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The per-day texts a calendar page shows: one map of fields (date, price, tag, ...) per day.
 */
public class CalendarDayInfo implements Serializable {

    private List<HashMap<String, String>> dayInfos;

    public List<HashMap<String, String>> getDayInfos() {
        return dayInfos;
    }

    public void setDayInfos(List<HashMap<String, String>> dayInfos) {
        this.dayInfos = dayInfos;
    }
}
