package com.taobao.trip.commonbusiness.commonmap.model.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapTabData implements Serializable {

    private String bizData;
    public String moduleData;

    public String getBizData() {
        return bizData;
    }
}
