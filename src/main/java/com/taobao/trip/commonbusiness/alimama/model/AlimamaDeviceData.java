package com.taobao.trip.commonbusiness.alimama.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AlimamaDeviceData implements Serializable {

    public String androidId;
    public Object brand;
    public Object carrier;
    public Object network;
    public String oaid;
    public Object pixelRatio;
    public int screenHeight;
    public int screenWidth;
    public int utcOffset;
}
