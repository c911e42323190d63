/*
 * Provides the page name and tracking prefix for one message-settings screen, and leaves loading,
 * layout and tracking to the base settings fragment. The base calls these overrides for page
 * reporting and for item spm values. getPageSpmCnt is derived from getSpmAB, so one prefix string
 * controls both page and item tracking.
 */
package com.taobao.trip.messagecenter.settings.fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringPairBuilder;

/**
 * Apart from the strings returned by its three overrides, this screen behaves exactly like its
 * siblings.
 */
public class TradeMessageSettingFragment extends SystemMessageSettingBaseFragment {
    /**
     * Each override checks this flag with its own key, and a supported key hands the call to the
     * ISurgeon dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Combines getSpmAB() with "0.0" through StringPairBuilder.appendPair, so this value
        // changes along with the prefix.
        return StringPairBuilder.appendPair(new StringBuilder(), getSpmAB(), "0.0");
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "Page_Message_Center_Trade_Msg_Settings";
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    String getSpmAB() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The trailing dot allows the base to append spmC, "." and spmD directly.
        return "181.13854620.";
    }
}
