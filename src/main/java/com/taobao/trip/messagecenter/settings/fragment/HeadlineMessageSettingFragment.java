/*
 * Supplies the page name and tracking prefix for one message-settings screen, while the inherited
 * base fragment does the loading, display and click and exposure tracking. The base calls these
 * three overrides when it reports the page and builds each item's spm. getPageSpmCnt is derived
 * from getSpmAB, so changing the prefix here changes both values.
 */
package com.taobao.trip.messagecenter.settings.fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringPairBuilder;

/**
 * Adds no state or views of its own: only the identifiers differ from the sibling settings
 * fragments.
 */
public class HeadlineMessageSettingFragment extends SystemMessageSettingBaseFragment {
    /**
     * When InstrumentAPI.support reports that this ISurgeon handles a method's key, that method's
     * call is routed to it instead of the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Passes the AB prefix and "0.0" to StringPairBuilder.appendPair, so the page value always
        // follows getSpmAB.
        return StringPairBuilder.appendPair(new StringBuilder(), getSpmAB(), "0.0");
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "Page_Message_Center_Headline_Msg_Settings";
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    String getSpmAB() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The trailing dot lets the base append spmC, "." and spmD directly when it builds item
        // spm values.
        return "181.14009645.";
    }
}
