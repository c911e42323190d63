package com.tao.trip.businesslayout.biz.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One cached value of the business layout store: its key, its business type, when it expires
 * (epoch milliseconds, -1 for never) and the value itself. The store creates the table from these
 * fields.
 */
@DatabaseTable(tableName = "business_layout_value")
public class Value implements Serializable {

    @DatabaseField(columnName = "key", id = true)
    public String mKey;
    @DatabaseField(columnName = "biz_type")
    public long mBiztype;
    @DatabaseField(columnName = "invalid_time")
    public long mInvalidTime;
    @DatabaseField(columnName = "value")
    public String mValue;
}
