package com.taobao.trip.commonbusiness.crosssale.marketingSection;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class marketingSectionRequestParams implements Serializable {

    public String bizType;
    public String spm;

    public String getBizType() {
        return bizType;
    }

    public String getSpm() {
        return spm;
    }
}
