package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A city of the division tables, under the province whose code is its parent_code (DivisionManager).
 */
@DatabaseTable(tableName = "division_city")
public class DivisionCity implements Serializable {

    @DatabaseField(columnName = "city_code")
    private String cityCode;
    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField(columnName = "parent_code")
    private String parentCode;
}
