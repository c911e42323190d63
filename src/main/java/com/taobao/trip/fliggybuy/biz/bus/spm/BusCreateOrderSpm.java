/*
 * Enumerates click-tracking constants, each pairing an event name with an spm code that SpmUtil
 * passes to the user tracker.
 */
package com.taobao.trip.fliggybuy.biz.bus.spm;

public enum BusCreateOrderSpm implements Spm {
    BusDetail("BusDetail", "181.8292251.2018042605.0051"),
    RefundNotice("RefundNotice", "181.8292251.2018042605.0052"),
    SpareOn("SpareOn", "181.8292251.2018042605.0053"),
    SpareOff("SpareOff", "181.8292251.2018042605.0054"),
    DiscountClick("DiscountClick", "181.8292251.2018042605.0059"),
    DiscountOn("DiscountOn", "181.8292251.2018042605.0060"),
    DiscountOff("DiscountOff", "181.8292251.2018042605.0061"),
    DiscountOk("DiscountOk", "181.8292251.2018042605.0062"),
    PriceDetail("PriceDetail", "181.8292251.2018042605.0063"),
    ToPay("ToPay", "181.8292251.2018042605.0064"),
    Back("Back", "181.8292251.2018042605.0065"),
    BackOk("BackOk", "181.8292251.2018042605.0066"),
    BackCancel("BackCancel", "181.8292251.2018042605.0067"),
    InsuranceH5Dialog("InsuranceH5Dialog", "181.8292251.btn.action"),
    /**
     * Unlike the others, this constant's event name differs from its identifier, so anything
     * matching on getName must use the full string, not the constant name.
     */
    TO_CHOOSE_PASSENGER("Page_Bus_OrderFill_Button-ChosePsgsr", "181.8292251.2018042605.0055"),
    ;

    private String name;
    private String spm;

    /**
     * Values are set once here and no setters exist, so each constant's name and spm stay fixed.
     */
    BusCreateOrderSpm(String name, String spm) {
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
