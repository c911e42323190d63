/*
 * Describes where a click leads: web and info URLs, a native flag, a page name and parameters. The
 * getters just return the fields.
 */
package com.taobao.trip.destination.poi.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Data of TripDestinationJumpInfo as the server sends it; fields are read by name.
 */
public class TripDestinationJumpInfo implements Serializable {
    public String jumpH5Url;
    public String jumpInfoUrl;
    public boolean jumpNative;
    public String pageName;
    public Map<String, Object> params;

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public String getJumpInfoUrl() {
        return jumpInfoUrl;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Returns the map itself, not a copy, so changes made through it alter this object.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isJumpNative() {
        return jumpNative;
    }
}
