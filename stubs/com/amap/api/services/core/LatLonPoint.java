// Stand-in for LatLonPoint from the maker's SDK (com.amap.api.services.core): only the members the app calls.
package com.amap.api.services.core;

/** A position of the map services: it keeps the latitude and longitude it is given. */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
