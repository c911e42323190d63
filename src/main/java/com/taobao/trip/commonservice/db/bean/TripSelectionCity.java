package com.taobao.trip.commonservice.db.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TripSelectionCity implements Serializable {

    private String airportName;
    private String cityCode;
    private String countryName;
    private String iataCode;
    private int isClickable;
    private String isProvince;
    private String name;
    private String pinyin;
    private String provinceName;
    private String fullCityEnglishName;
    private String hot;
    private String nearStation;

    public String getAirportName() {
        return airportName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIataCode() {
        return iataCode;
    }

    public int getIsClickable() {
        return isClickable;
    }

    public void setIsClickable(int isClickable) {
        this.isClickable = isClickable;
    }

    public String getIsProvince() {
        return isProvince;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFullCityEnglishName(String fullCityEnglishName) {
        this.fullCityEnglishName = fullCityEnglishName;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
