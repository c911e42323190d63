package com.taobao.trip.commonbusiness.calendar.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarMonthDescriptor implements Serializable {

    private String label;
    private int month;
    private int year;
    private Date date;

    public CalendarMonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
