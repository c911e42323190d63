package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiMoreCommodityModel as the server sends it; fields are read by name.
 */
public class NewPoiMoreCommodityModel implements Serializable {
    public TripDestinationJumpInfo jumpInfo;
    public String moreType;
    public String textContent;
    public String viewTag;
}
