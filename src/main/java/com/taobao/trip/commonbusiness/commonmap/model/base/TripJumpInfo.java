/*
 * Where a tap leads: a web page by its H5 url, or a native page by name, url, params and version,
 * with a jumpNative flag.
 */
package com.taobao.trip.commonbusiness.commonmap.model.base;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TripJumpInfo implements Serializable {

    private String jumpH5Url;
    private String pageName;
    private String params;
    /**
     * False when never set.
     */
    private boolean jumpNative;

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public String getPageName() {
        return pageName;
    }

    public String getParams() {
        return params;
    }

    public boolean isJumpNative() {
        return jumpNative;
    }

    private String jumpNativeUrl;
    private String nativeVersion;

    public String getJumpNativeUrl() {
        return jumpNativeUrl;
    }

    public String getNativeVersion() {
        return nativeVersion;
    }
}
