package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiGuideScenicModel as the server sends it; fields are read by name.
 */
public class NewPoiGuideScenicModel implements Serializable {
    public String imageUrl;
    public TripDestinationJumpInfo jumpInfo;
    public String subTitle;
    public String title;
}
