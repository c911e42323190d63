package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A domestic flight city with its near cities: distance 0 is the city itself, a positive distance a
 * near city (TripDomesticFlightCityManager.selectCityWithNearFlightCityBySearchKey).
 */
@DatabaseTable(tableName = "trip_domestic_flight_near_city_view")
public class TripDomesticFlightNearCity implements Serializable {

    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField(columnName = "city_pinyin")
    private String cityPinyin;
    @DatabaseField(columnName = "city_synonym")
    private String citySynonym;
    @DatabaseField(columnName = "iata_code")
    private String iataCode;
    @DatabaseField(columnName = "distance")
    private int distance;
}
