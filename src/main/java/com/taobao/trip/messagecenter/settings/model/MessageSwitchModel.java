package com.taobao.trip.messagecenter.settings.model;

import java.io.Serializable;

/**
 * Data of MessageSwitchModel as the server sends it; fields are read by name.
 */
public class MessageSwitchModel implements Serializable {
    public String bizTypeId;
    public String status;

    public String getBizTypeId() {
        return bizTypeId;
    }

    public String getStatus() {
        return status;
    }
}
