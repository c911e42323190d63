package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of the global flight city view of trip.db; TripGlobalFlightCityManager queries it by
 * city_name and iata_code, and searches its city, airport, alias and country columns.
 */
@DatabaseTable(tableName = "trip_global_flight_city_view")
public class TripGlobalFlightCity implements Serializable {

    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField(columnName = "country_name")
    private String countryName;
    @DatabaseField(columnName = "iata_code")
    private String iataCode;
    @DatabaseField(columnName = "city_id")
    private String cityId;
    @DatabaseField(columnName = "city_level")
    private int cityLevel;
    @DatabaseField(columnName = "city_pinyin")
    private String cityPinyin;
    @DatabaseField(columnName = "city_synonym")
    private String citySynonym;
    @DatabaseField(columnName = "hot")
    private String hot;
    @DatabaseField(columnName = "country_code")
    private String countryCode;
    @DatabaseField(columnName = "country_pinyin")
    private String countryPinyin;
    @DatabaseField(columnName = "country_synonym")
    private String countrySynonym;
    @DatabaseField(columnName = "continent_name")
    private String continentName;
    @DatabaseField(columnName = "airport_name")
    private String airportName;
    @DatabaseField(columnName = "province_name")
    private String provinceName;
    @DatabaseField(columnName = "alias")
    private String alias;
    @DatabaseField(columnName = "priority")
    private int priority;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityLevel(int cityLevel) {
        this.cityLevel = cityLevel;
    }

    public void setCityPinyin(Object cityPinyin) {
        this.cityPinyin = cityPinyin == null ? null : String.valueOf(cityPinyin);
    }

    public void setCitySynonym(Object citySynonym) {
        this.citySynonym = citySynonym == null ? null : String.valueOf(citySynonym);
    }

    public void setHot(Object hot) {
        this.hot = hot == null ? null : String.valueOf(hot);
    }
}
