package com.taobao.trip.commonbusiness.commonmap.model.base;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PoiInfoData implements Serializable {

    private String address;
    private Object distance;
    private String imgUrl;
    private Object latitude;
    private Object longitude;
    private String score;
    private String title;

    public String getAddress() {
        return address;
    }

    public Object getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
