/*
 * Returns the page name and tracking prefix for one message-settings screen, and inherits loading,
 * layout and tracking from the base settings fragment. The base consults these overrides for page
 * reporting and for each item's spm. Because getPageSpmCnt is built from getSpmAB, the prefix
 * governs both.
 */
package com.taobao.trip.messagecenter.settings.fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringPairBuilder;

/**
 * The only thing that distinguishes this screen from its siblings is the identifiers it returns.
 */
public class TravelMessageSettingFragment extends SystemMessageSettingBaseFragment {
    /**
     * When InstrumentAPI.support accepts a method's key, that method returns the ISurgeon dispatch
     * result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Passes getSpmAB() and "0.0" to StringPairBuilder.appendPair, so the value depends on the
        // prefix returned below.
        return StringPairBuilder.appendPair(new StringBuilder(), getSpmAB(), "0.0");
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "Page_Message_Center_Travel_Msg_Settings";
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    String getSpmAB() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Kept with a trailing dot so the base can append spmC, "." and spmD to it.
        return "181.14009654.";
    }
}
