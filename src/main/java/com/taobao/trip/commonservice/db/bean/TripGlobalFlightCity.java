package com.taobao.trip.commonservice.db.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TripGlobalFlightCity implements Serializable {

    private String cityName;
    private String countryName;
    private String iataCode;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    private String cityId;
    private int cityLevel;
    private Object cityPinyin;
    private Object citySynonym;
    private Object hot;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityLevel(int cityLevel) {
        this.cityLevel = cityLevel;
    }

    public void setCityPinyin(Object cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public void setCitySynonym(Object citySynonym) {
        this.citySynonym = citySynonym;
    }

    public void setHot(Object hot) {
        this.hot = hot;
    }
}
