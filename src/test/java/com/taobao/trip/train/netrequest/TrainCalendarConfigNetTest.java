/*
 * Parses a calendar config for two days into CalendarConfigBean and checks the bundle that
 * getBundle builds from it. The day whose labels carry only colours adds nothing, while the other
 * day adds its bottom label's text and colour.
 */
package com.taobao.trip.train.netrequest;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The calendar config's date labels become the calendar's extras; a label without text is left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainCalendarConfigNetTest {

    @Test
    public void labelsWithoutTextAreLeftOut() {
        TrainCalendarConfigNet.CalendarConfigBean config = JSON.parseObject("{\"configMap\":{"
                + "\"2026-12-20\":{\"topLabel\":{\"color\":\"#f00\"},\"bottomLabel\":{\"color\":\"#0f0\"}},"
                + "\"2026-12-21\":{\"topLabel\":{\"text\":\"休\"},\"bottomLabel\":{\"text\":\"A\",\"color\":\"#f00\"}}}}",
                TrainCalendarConfigNet.CalendarConfigBean.class);

        Bundle bundle = config.getBundle(null, "0");

        CalendarDayInfo dayInfo = (CalendarDayInfo) bundle.getSerializable("calendar_day_infos");
        // Each entry reads date=text:color: with a trailing colon; the second day's top label text
        // does not appear in it.
        assertEquals("[{2026-12-21=A:#f00:}]", dayInfo.getDayInfos().toString());
        // Only one day is listed as a single-trip date, the one with labelled text.
        assertEquals(1, ((ArrayList<?>) bundle.getSerializable("calendar_single_trip_date")).size());
    }
}
