package com.taobao.trip.commonbusiness.calendar.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarMonthDescriptor implements Serializable {

    private String label;
    private int month;
    private int year;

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
