package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of trip_university (TripProvinceUniversityManager).
 */
@DatabaseTable(tableName = "trip_university")
public class TripProvinceUniversity implements Serializable {

    @DatabaseField(columnName = "province")
    public String province;
    @DatabaseField(columnName = "university")
    public String schoolName;
    @DatabaseField(columnName = "short_name")
    public String schoolNameCode;
}
