package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An area of the division tables, under the city whose code is its parent_code (DivisionManager).
 */
@DatabaseTable(tableName = "division_area")
public class DivisionArea implements Serializable {

    @DatabaseField(columnName = "area_code")
    private String areaCode;
    @DatabaseField(columnName = "parent_code")
    private String parentCode;
}
