/*
 * Shared CalendarFragment with only its page name and tracking code replaced. onCreate simply
 * defers to the superclass. When $surgeonFlag supports a method's key, surgeon$dispatch handles
 * the call instead.
 */
package com.taobao.trip.train.ui.calendar;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.CalendarFragment;

/**
 * Train version of the older shared calendar fragment. It changes only the page name and tracking
 * code, using the same values as ZenvelixTrainCalendarActivity.
 */
public class TrainCalendarFragment extends CalendarFragment {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "Train_Calendar";
    }

    @Override
    protected String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Must stay equal to ZenvelixTrainCalendarActivity.getPageSpmCnt so both calendar screens
        // report under the same code.
        return "181.9090359.0.0";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        // When the dispatch path is taken, super.onCreate is never reached, and Android fragments
        // require that call, so the dispatched code must make it itself.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
