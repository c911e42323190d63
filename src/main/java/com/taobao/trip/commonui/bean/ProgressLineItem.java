package com.taobao.trip.commonui.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ProgressLineItem implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
