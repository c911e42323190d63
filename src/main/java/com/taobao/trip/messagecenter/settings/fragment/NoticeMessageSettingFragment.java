/*
 * Provides the page name and tracking prefix for one message-settings screen, and relies on the
 * base settings fragment for loading, layout and tracking. The base calls these overrides for page
 * reporting and for item spm values. Because getPageSpmCnt derives from getSpmAB, editing the
 * prefix changes the page value and all item tags together.
 */
package com.taobao.trip.messagecenter.settings.fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringPairBuilder;

/**
 * Only the returned identifiers set this screen apart from its siblings.
 */
public class NoticeMessageSettingFragment extends SystemMessageSettingBaseFragment {
    /**
     * A key that InstrumentAPI.support accepts makes the method return whatever the ISurgeon
     * dispatch produces, skipping the local code.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The value is built by passing getSpmAB() and "0.0" to StringPairBuilder.appendPair, so
        // it depends on the prefix below.
        return StringPairBuilder.appendPair(new StringBuilder(), getSpmAB(), "0.0");
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    protected String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "Page_Message_Center_Notice_Msg_Settings";
    }

    @Override // com.taobao.trip.messagecenter.settings.fragment.SystemMessageSettingBaseFragment
    String getSpmAB() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The trailing dot is needed because the base adds spmC, "." and spmD straight after this
        // prefix.
        return "181.13854637.";
    }
}
