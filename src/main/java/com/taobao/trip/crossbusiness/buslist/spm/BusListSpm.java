/*
 * Each constant pairs a tracking name with its spm string and hands both out through the Spm
 * interface, so the page logs a control by passing the constant.
 */
package com.taobao.trip.crossbusiness.buslist.spm;

import com.taobao.trip.crossbusiness.main.utils.spm.Spm;

/**
 * Tracked controls of the bus list page.
 */
public enum BusListSpm implements Spm {
    Page_Bus_List_Button_Notice("Notice", "181.7473487.notice.0"),
    Page_Bus_List_Button_MapClick("MapClick", "181.7473487.map.0");

    private final String name;
    private final String spm;

    BusListSpm(String name, String spm) {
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
