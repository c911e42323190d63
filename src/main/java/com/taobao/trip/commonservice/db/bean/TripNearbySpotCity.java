package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_domestic_around_rec_city, the nearby-trip destinations (TripNearbySpotCityManager).
 */
@DatabaseTable(tableName = "trip_domestic_around_rec_city")
public class TripNearbySpotCity implements Serializable {

    @DatabaseField(columnName = "dest_id")
    private String destId;
    @DatabaseField(columnName = "dest_name")
    private String destName;
    @DatabaseField(columnName = "pinyin")
    private String pinyin;
    @DatabaseField(columnName = "short_pinyin")
    private String shortPinyin;
    @DatabaseField(columnName = "hot")
    private int hot;
}
