package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One entry of the app's key/value store.
 */
@DatabaseTable(tableName = "key_value")
public class KeyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "key", id = true)
    private String key;
    @DatabaseField(columnName = "value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
