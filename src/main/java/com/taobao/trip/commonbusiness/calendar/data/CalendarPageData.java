package com.taobao.trip.commonbusiness.calendar.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarPageData implements Serializable {
}
