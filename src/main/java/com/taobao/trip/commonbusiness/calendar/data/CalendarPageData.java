package com.taobao.trip.commonbusiness.calendar.data;

import java.io.Serializable;

/**
 * A page of the calendar screen: the fragment class that shows it.
 */
public class CalendarPageData implements Serializable {

    public String fragmentName;

    public CalendarPageData(String fragmentName) {
        this.fragmentName = fragmentName;
    }
}
