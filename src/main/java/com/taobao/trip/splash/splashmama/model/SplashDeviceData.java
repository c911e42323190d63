package com.taobao.trip.splash.splashmama.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SplashDeviceData implements Serializable {

    public String androidId;
    public Object brand;
    public Object carrier;
    public Object network;
    public String oaid;
    public Object oaidCache;
    public Object pixelRatio;
    public int screenHeight;
    public int screenWidth;
    public int utcOffset;
}
