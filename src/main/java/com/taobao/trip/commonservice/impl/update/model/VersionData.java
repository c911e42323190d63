package com.taobao.trip.commonservice.impl.update.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class VersionData implements Serializable {

    private String url;
    private String version;
    private int type;

    public VersionData() {
    }

    /** The version of a dynamic package and where it is downloaded from. */
    public VersionData(String version, String url) {
        this.version = version;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setType(int type) {
        this.type = type;
    }
}
