package com.taobao.trip.commonservice.db.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TripDomesticFlightCity implements Serializable {

    private String cityId;
    private int cityLevel;
    private String cityName;
    private Object cityPinyin;
    private Object citySynonym;
    private Object hot;
    private String iataCode;

    public String getCityId() {
        return cityId;
    }

    public int getCityLevel() {
        return cityLevel;
    }

    public String getCityName() {
        return cityName;
    }

    public Object getCityPinyin() {
        return cityPinyin;
    }

    public Object getCitySynonym() {
        return citySynonym;
    }

    public Object getHot() {
        return hot;
    }

    public String getIataCode() {
        return iataCode;
    }
}
