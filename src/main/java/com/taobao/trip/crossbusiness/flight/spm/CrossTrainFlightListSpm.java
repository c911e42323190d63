package com.taobao.trip.crossbusiness.flight.spm;

import com.taobao.trip.crossbusiness.main.utils.spm.Spm;

/**
 * Tracked controls of the flight list shown inside the train list; the item spm gets the row
 * index appended.
 */
public enum CrossTrainFlightListSpm implements Spm {
    LIST_PAGE_ITEM_SPM_D("Flight_Item", "181.7406757.flightList.item_");

    private final String name;
    private final String spm;

    CrossTrainFlightListSpm(String name, String spm) {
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
