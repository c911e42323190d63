package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;

/**
 * Data of KeyValueBean as the server sends it; fields are read by name.
 */
public class KeyValueBean implements Serializable {
    public String key;
    public Object value;
}
