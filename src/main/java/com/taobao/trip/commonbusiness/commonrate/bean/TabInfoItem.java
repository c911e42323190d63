/*
 * One tab of the item statistics: its name, detail, code, id, type, attitude and click flag, all
 * held as strings behind getters. ItemStatistics keeps these in an array.
 */
package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TabInfoItem implements Serializable {

    private String attitude;
    /**
     * A String rather than a boolean, so callers compare its text instead of testing a flag.
     */
    private String isClick;
    private String tabCode;
    private String tabDetail;
    private String tabId;
    private String tabName;
    private String type;

    public String getAttitude() {
        return attitude;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getTabCode() {
        return tabCode;
    }

    public String getTabDetail() {
        return tabDetail;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getType() {
        return type;
    }
}
