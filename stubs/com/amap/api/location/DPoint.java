// Stand-in for DPoint from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

public class DPoint {
    public DPoint() {
    }
    public DPoint(double a0, double a1) {
    }
    public String getLatitude() {
        return null;
    }
    public String getLongitude() {
        return null;
    }
}
