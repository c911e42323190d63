package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_global_hotel_city_new, the overseas hotel cities (TripGlobalHotelCityManager).
 */
@DatabaseTable(tableName = "trip_global_hotel_city_new")
public class TripGlobalHotelCity implements Serializable {

    @DatabaseField(columnName = "city_code")
    private String cityCode;
    @DatabaseField(columnName = "city_simple_name")
    private String citySimpleName;
    @DatabaseField(columnName = "city_pinyin")
    private String cityPinyin;
    @DatabaseField(columnName = "city_en_name_long")
    private String cityEnNameLong;
    @DatabaseField(columnName = "country_cn_name")
    private String countryCnName;
    @DatabaseField(columnName = "hot")
    private int hot;
}
