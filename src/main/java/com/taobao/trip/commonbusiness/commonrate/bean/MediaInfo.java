package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MediaInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
