package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_domestic_station, the train stations TripDomesticTrainStationManager searches.
 */
@DatabaseTable(tableName = "trip_domestic_station")
public class TripDomesticTrainStation implements Serializable {

    @DatabaseField(columnName = "station_name")
    private String stationName;
    @DatabaseField(columnName = "station_pinyin")
    private String stationPinyin;
    @DatabaseField(columnName = "station_synonym")
    private String stationSynonym;
    @DatabaseField(columnName = "nearby_stations")
    private String nearbyStations;
    @DatabaseField(columnName = "hot")
    private int hot;
}
