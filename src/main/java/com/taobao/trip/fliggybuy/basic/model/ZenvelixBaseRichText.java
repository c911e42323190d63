package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * Data of ZenvelixBaseRichText as the server sends it; fields are read by name.
 */
public class ZenvelixBaseRichText implements Serializable {
    public String color;
    public String fontSize;
    public String value;
    public String weight;
}
