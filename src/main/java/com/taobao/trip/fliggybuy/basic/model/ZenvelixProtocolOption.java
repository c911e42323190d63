package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * Data of ZenvelixProtocolOption as the server sends it; fields are read by name.
 */
public class ZenvelixProtocolOption implements Serializable {
    public String name;
    public String url;
}
