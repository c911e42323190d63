package com.taobao.trip.commonservice.db.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BasicDataVersion implements Serializable {

    private String bizType;
    private String dataVersion;

    public String getBizType() {
        return bizType;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
