/*
 * Supplies the travel variant of the shared system message list fragment: a fixed page name, a
 * tracking spm prefix with its page spm, and a settings action that opens the travel settings
 * page. Each method first asks InstrumentAPI whether $surgeonFlag handles that method's key, and
 * if it does, it returns what surgeon$dispatch gives instead of running the body below.
 */
package com.taobao.trip.messagecenter.list.fragment;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;

import app.util.StringPairBuilder;

public class TravelMessageFragment extends SystemMessageBaseFragment {
    /**
     * Static dispatch target checked at the top of every method here; while it supports no key,
     * the local bodies run.
     */
    private static transient ISurgeon $surgeonFlag;
    @Override
    protected String getPageName() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return "Page_Message_Center_Travel_Msg_List";
    }

    @Override
    protected void settingClickAction(View v) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        // Hands the base class's biz-type list bundle to the settings page and opens it with no
        // transition animation.
        openPage(true, "message_center_travel_msg_settings", getBizTypeListBundle(), TripBaseFragment.Anim.none);
    }

    @Override
    protected void initSpecificView() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    @Override
    String getSpmAB() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return "181.14002804.";
    }
    @Override
    protected String getPageSpmCnt() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        // Built from getSpmAB() and the suffix "0.0" through StringPairBuilder, so changing the
        // prefix also changes this value.
        return StringPairBuilder.appendPair(new StringBuilder(), getSpmAB(), "0.0");
    }
}
