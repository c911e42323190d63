package com.taobao.trip.commonbusiness.commonmap.model.base;

import com.taobao.trip.commonbusiness.commonmap.model.net.MapPoiDataNet;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PoiInfoData implements Serializable {

    private String address;
    private String distance;
    private String imgUrl;
    private String latitude;
    private String longitude;
    private String score;
    private String title;

    public PoiInfoData() {
    }

    /** The card data of a POI from the map's network answer. */
    public PoiInfoData(MapPoiDataNet poi) {
        if (poi == null) {
            return;
        }
        address = poi.getAddress();
        distance = poi.getDistance();
        imgUrl = poi.getImagesPath();
        latitude = poi.getLatitude();
        longitude = poi.getLongitude();
        score = poi.getScore();
        title = poi.getImageTitle();
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
