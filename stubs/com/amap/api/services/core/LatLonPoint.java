// Stand-in for LatLonPoint from the maker's SDK (com.amap.api.services.core): only the members the app calls.
package com.amap.api.services.core;

public class LatLonPoint {
    public Object getLongitude() {
        return null;
    }
    public Object getLatitude() {
        return null;
    }
}
