/*
 * Train calendar activity that reports the same page name and tracking code as
 * TrainCalendarFragment. It gives its parent FliggyCalendarActivity a one-entry page list that
 * names ZenvelixTrainCalendarFragment. Each override first offers its call to surgeon$dispatch
 * under its own key and skips its body if that is taken.
 */
package com.taobao.trip.train.ui.calendar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.calendar.data.CalendarPageData;
import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarActivity;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixTrainCalendarActivity extends FliggyCalendarActivity {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "Train_Calendar";
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "181.9090359.0.0";
    }

    /**
     * The page is identified by the fragment's class name string, so renaming or moving
     * ZenvelixTrainCalendarFragment changes what is stored here.
     */
    @Override
    public List<CalendarPageData> getFragmentsName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // A new list is built on every call, so a caller that changes it does not affect later
        // calls.
        List<CalendarPageData> calendarPageDatas  = new ArrayList<CalendarPageData>();
        calendarPageDatas.add(new CalendarPageData(ZenvelixTrainCalendarFragment.class.getName()));
        return calendarPageDatas;
    }
}
