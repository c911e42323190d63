package com.taobao.trip.journey.ui.map;

import java.io.Serializable;

/**
 * Data of JourneyPOIVO as the server sends it; fields are read by name.
 */
public class JourneyPOIVO implements Serializable {
    public Double latitude;
    public Double longitude;
    public String poiName;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPoiName() {
        return poiName;
    }
}
