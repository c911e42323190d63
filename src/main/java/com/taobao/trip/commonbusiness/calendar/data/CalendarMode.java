package com.taobao.trip.commonbusiness.calendar.data;

/**
 * How the calendar picks days: one day, a range from a first to a last day, or several single
 * days.
 */
public enum CalendarMode {
    SINGLE, RANGE, MULTIPLE
}
