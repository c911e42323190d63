package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiCityPlanModel as the server sends it; fields are read by name.
 */
public class NewPoiCityPlanModel implements Serializable {
    public String desc;
    public String imageUrl;
    public TripDestinationJumpInfo jumpInfo;
    public String title;
    public String visitSpot;
}
