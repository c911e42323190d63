package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_domestic_train_city_view, the train cities TripDomesticTrainStationManager lists.
 */
@DatabaseTable(tableName = "trip_domestic_train_city_view")
public class TripDomesticTrainCity implements Serializable {

    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField(columnName = "city_pinyin")
    private String cityPinyin;
    @DatabaseField(columnName = "city_level")
    private int cityLevel;
    @DatabaseField(columnName = "hot")
    private int hot;
}
