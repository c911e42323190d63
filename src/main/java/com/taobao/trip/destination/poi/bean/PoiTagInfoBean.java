package com.taobao.trip.destination.poi.bean;

import java.io.Serializable;

/**
 * Data of PoiTagInfoBean as the server sends it; fields are read by name.
 */
public class PoiTagInfoBean implements Serializable {
    public String bgColor;
    public String borderColor;
    public String icon;
    public String text;
    public String textColor;
}
