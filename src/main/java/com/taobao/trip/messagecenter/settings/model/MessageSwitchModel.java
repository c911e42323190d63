package com.taobao.trip.messagecenter.settings.model;

import java.io.Serializable;

/**
 * Data of MessageSwitchModel as the server sends it; fields are read by name.
 */
public class MessageSwitchModel implements Serializable {
    /** status of a switch that is on; any other status is off. */
    public static final String STATUS_ON = "1";
    public static final String STATUS_OFF = "0";

    public String bizTypeId;
    public String status;
    public String title;
    public String subTitle;

    public String getBizTypeId() {
        return bizTypeId;
    }

    public String getStatus() {
        return status;
    }
}
