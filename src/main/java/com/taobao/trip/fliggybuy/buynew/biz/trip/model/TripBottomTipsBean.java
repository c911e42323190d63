package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;

/**
 * Data of TripBottomTipsBean as the server sends it; fields are read by name.
 */
public class TripBottomTipsBean implements Serializable {
    public String blockIdStr;
    public String blockIdStrPre;
    public String desc;
    public int time;
}
