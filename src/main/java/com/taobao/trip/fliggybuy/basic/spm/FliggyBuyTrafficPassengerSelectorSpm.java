/*
 * Lists the tracked controls of the traffic passenger selector, each pairing the click name sent
 * to tracking with its spm code, both read through the Spm interface.
 */
package com.taobao.trip.fliggybuy.basic.spm;

import com.taobao.trip.fliggybuy.biz.bus.spm.Spm;

/**
 * Tracked controls of the traffic passenger selector.
 */
public enum FliggyBuyTrafficPassengerSelectorSpm implements Spm {
    /**
     * The name has a hyphen where the constant's identifier has an underscore, so name() cannot
     * stand in for getName().
     */
    Page_Bus_OrderFill_Button_ChosePsgsr("Page_Bus_OrderFill_Button-ChosePsgsr", "181.8292251.2018042605.0055"),
    Page_Bus_OrderFill_Button_ChosePsgsrOk("Page_Bus_OrderFill_Button-ChosePsgsrOk", "181.8292251.2018042605.0056");

    private final String name;
    private final String spm;

    FliggyBuyTrafficPassengerSelectorSpm(String name, String spm) {
        this.name = name;
        this.spm = spm;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSpm() {
        return spm;
    }
}
