package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The data version of one business's basic-data tables; the row of biz type "ALL" holds the
 * database's version (DynamicConfigUpdate asks the server for the updates after them).
 */
@DatabaseTable(tableName = "trip_basic_data_version")
public class BasicDataVersion implements Serializable {

    @DatabaseField(columnName = "biz_type")
    private String bizType;
    @DatabaseField(columnName = "data_version")
    private String dataVersion;

    public String getBizType() {
        return bizType;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
