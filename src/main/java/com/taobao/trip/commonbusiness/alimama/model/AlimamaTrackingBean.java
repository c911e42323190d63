package com.taobao.trip.commonbusiness.alimama.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AlimamaTrackingBean implements Serializable {

    private String url;
    private int sdk;

    public String getUrl() {
        return url;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
