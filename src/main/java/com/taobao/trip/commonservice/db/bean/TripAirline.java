package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An airline, looked up by its IATA code (TripAirlineManager).
 */
@DatabaseTable(tableName = "trip_airline")
public class TripAirline implements Serializable {

    @DatabaseField(columnName = "iata_code")
    private String iataCode;
}
