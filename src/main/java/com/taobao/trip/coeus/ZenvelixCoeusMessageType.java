package com.taobao.trip.coeus;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ZenvelixCoeusMessageType implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
