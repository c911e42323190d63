package com.taobao.trip.commonbusiness.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelLocation implements Serializable {

    public String address;
    public int cityCode;
    public String cityName;
    public boolean isDomestic;
    public Object latitude;
    public Object longitude;
}
