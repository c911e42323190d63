package com.taobao.trip.crossbusiness.main.model;

import java.io.Serializable;

/**
 * Data of BusinessTabList as the server sends it; fields are read by name.
 */
public class BusinessTabList implements Serializable {
    public String subTitle;
    public String target;
    public String title;
    public String type;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
