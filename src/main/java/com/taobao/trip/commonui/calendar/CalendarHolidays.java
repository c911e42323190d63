package com.taobao.trip.commonui.calendar;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarHolidays implements Serializable {
}
