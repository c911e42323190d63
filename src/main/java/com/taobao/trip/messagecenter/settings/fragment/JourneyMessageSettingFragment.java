/*
 * Gives one message-settings screen its page name and tracking prefix, and inherits every other
 * behaviour from the base settings fragment. The base reads these overrides when it reports the
 * page and tags list items. getPageSpmCnt is built from getSpmAB, so the prefix is the single
 * value that ties page and item tracking together.
 */
package com.taobao.trip.messagecenter.settings.fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringPairBuilder;

/**
 * Differs from the other settings fragments only in the strings its three overrides return.
 */
public class JourneyMessageSettingFragment extends SystemMessageSettingBaseFragment {
    /**
     * Each method checks this with its own key, and a supported key sends the call to the ISurgeon
     * in place of the body below.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Built from getSpmAB() and "0.0" through StringPairBuilder.appendPair, so it tracks any
        // change to the prefix.
        return StringPairBuilder.appendPair(new StringBuilder(), getSpmAB(), "0.0");
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "Page_Message_Center_Journey_Msg_Settings";
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    String getSpmAB() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Ends with a dot because the base appends spmC, "." and spmD to it to form item spm
        // values.
        return "181.13854633.";
    }
}
