/*
 * Chooses which hotel calendar page to open from an A/B bucket. When CheckBucketManager reports
 * HOTEL_NEW_CALENDAR for the fixed experiment id, compared case-insensitively, it returns
 * hotel_new_calendar, otherwise hotel_calendar.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.abtest.CheckBucketManager;

public class CalendarJumpUtils {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Public, mutable, fixed user-facing text that callers may read.
     */
    public static String notice = "酒店最多支持预订180晚";

    public static String getCalendarJumpType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        CheckBucketManager checkBucketManager = new CheckBucketManager();
        String divaId = "dyna_tmpl_hotel_hotel_calendar_9169122";
        if ("HOTEL_NEW_CALENDAR".equalsIgnoreCase(checkBucketManager.getBucketName(divaId))) {
            return "hotel_new_calendar";
        }
        return "hotel_calendar";
    }
}
