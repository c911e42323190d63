package com.taobao.trip.commonbusiness.hotelpagesource;

/**
 * The business whose page shows the hotel section; sent with the section's request.
 */
public enum HotelSourceBizType {
    TRAIN("train"), FLIGHT("flight"), BUS("bus");

    private final String value;

    HotelSourceBizType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
