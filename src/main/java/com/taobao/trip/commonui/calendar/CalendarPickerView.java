package com.taobao.trip.commonui.calendar;

/**
 * The calendar picker's selection modes, which the calendar pages and their openers pass
 * around: one day, a range of days, or several single days.
 */
public class CalendarPickerView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }
}
