package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_domestic_hotel_city_view (TripDomesticHotelCityManager); the hotel pages also pass
 * one on as the chosen city.
 */
@DatabaseTable(tableName = "trip_domestic_hotel_city_view")
public class TripDomesticHotelCity implements Serializable {

    @DatabaseField(columnName = "city_id")
    private String cityId;
    @DatabaseField(columnName = "city_code")
    private int cityCode;
    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField(columnName = "city_pinyin")
    private String cityPinyin;
    @DatabaseField(columnName = "city_synonym")
    private String citySynonym;
    @DatabaseField(columnName = "city_level")
    private int cityLevel;
    @DatabaseField(columnName = "hot")
    private int hot;

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
