package com.taobao.trip.common.app.evocation;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class EvocationConfig implements Serializable {

    private String backUrl;
    private String destUrl;
    private String iconUrl;
    private String name;
    private String packageName;
    private String source;

    public EvocationConfig() {
    }

    /** backUrl is the calling app's scheme to go back to; name is that app's name. */
    public EvocationConfig(String backUrl, String packageName, String name, String destUrl, String iconUrl, String source) {
        this.backUrl = backUrl;
        this.packageName = packageName;
        this.name = name;
        this.destUrl = destUrl;
        this.iconUrl = iconUrl;
        this.source = source;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSource() {
        return source;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
