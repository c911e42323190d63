package com.taobao.trip.commonservice.db.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TripDomesticHotelCity implements Serializable {

    private int cityCode;
    private String cityName;

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
