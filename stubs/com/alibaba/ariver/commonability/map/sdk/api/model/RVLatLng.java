// Stand-in for RVLatLng from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api.model): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;

/** A point of the earth, for the map that it is given with. */
public class RVLatLng {
    private final double latitude;
    private final double longitude;

    public RVLatLng(RVAMap map, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
