package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CalendarDataBean as the server sends it; fields are read by name.
 */
public class CalendarDataBean implements Serializable {
    public String beginDate;
    public int dateType;
    public String endDate;
    public List<String> invalidDateList;
    public int maxDays;
    public int minDays;
    public String returnDate;
    public String returnTips;
    public String takeDate;
    public String takeTips;
    public String value;
}
