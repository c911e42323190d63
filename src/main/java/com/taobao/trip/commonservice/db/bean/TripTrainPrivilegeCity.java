package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of train_privilege_city (TripTrainPrivilegeCityManager).
 */
@DatabaseTable(tableName = "train_privilege_city")
public class TripTrainPrivilegeCity implements Serializable {

    @DatabaseField(columnName = "city_name")
    public String cityName;
    @DatabaseField(columnName = "simple_pin")
    private String simplePin;
    @DatabaseField(columnName = "hot")
    private int hot;
}
