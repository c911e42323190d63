package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import java.io.Serializable;

/**
 * A nearby-search position picked for the hotel card.
 */
public class Location implements Serializable {
    public String cityName;
    public int cityCode;
    public String detailAddress;
    public String latitude;
    public String longitude;
}
