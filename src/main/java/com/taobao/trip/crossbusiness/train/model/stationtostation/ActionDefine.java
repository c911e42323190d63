package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;

/**
 * Data of ActionDefine as the server sends it; fields are read by name.
 */
public class ActionDefine implements Serializable {
    public String name;
    public String style;

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }
}
