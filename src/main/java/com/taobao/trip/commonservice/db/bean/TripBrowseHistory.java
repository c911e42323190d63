package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_browse_history: one BrowseHistoryBean as JSON in data, keyed by bizType + "_" + id
 * (TripBrowseHistoryManager).
 */
@DatabaseTable(tableName = "trip_browse_history")
public class TripBrowseHistory implements Serializable {

    @DatabaseField(columnName = "history_id", id = true)
    private String historyId;
    @DatabaseField(columnName = "biz_type")
    private String bizType;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "data")
    private String data;
    @DatabaseField(columnName = "time")
    private String time;
}
