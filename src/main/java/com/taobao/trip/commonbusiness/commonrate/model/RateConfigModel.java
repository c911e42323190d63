package com.taobao.trip.commonbusiness.commonrate.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RateConfigModel implements Serializable {

    private int bizType;
    private String pageName;
    private String spmB;

    public int getBizType() {
        return bizType;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSpmB() {
        return spmB;
    }
}
