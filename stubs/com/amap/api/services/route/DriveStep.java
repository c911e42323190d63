// Stand-in for DriveStep from the maker's SDK (com.amap.api.services.route): only the members the app calls.
package com.amap.api.services.route;

public class DriveStep {
    public java.util.List<com.amap.api.services.core.LatLonPoint> getPolyline() {
        return null;
    }
}
