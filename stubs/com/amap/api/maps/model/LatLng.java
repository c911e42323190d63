// Stand-in for LatLng from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

/** A map position: it keeps the latitude and longitude it is given. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
