package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_domestic_flight_city_view (TripDomesticFlightCityManager; TripGlobalFlightCityManager
 * falls back to it for Chinese cities).
 */
@DatabaseTable(tableName = "trip_domestic_flight_city_view")
public class TripDomesticFlightCity implements Serializable {

    @DatabaseField(columnName = "city_id")
    private String cityId;
    @DatabaseField(columnName = "city_level")
    private int cityLevel;
    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField(columnName = "city_pinyin")
    private String cityPinyin;
    @DatabaseField(columnName = "city_synonym")
    private String citySynonym;
    @DatabaseField(columnName = "hot")
    private int hot;
    @DatabaseField(columnName = "iata_code")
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

    public String getCityPinyin() {
        return cityPinyin;
    }

    public String getCitySynonym() {
        return citySynonym;
    }

    public int getHot() {
        return hot;
    }

    public String getIataCode() {
        return iataCode;
    }
}
