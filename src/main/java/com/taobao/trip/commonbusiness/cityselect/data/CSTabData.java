package com.taobao.trip.commonbusiness.cityselect.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSTabData implements Serializable {

    private String bizType;
    private int region;
    public Object request;
    public String title;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setRegion(int region) {
        this.region = region;
    }
}
