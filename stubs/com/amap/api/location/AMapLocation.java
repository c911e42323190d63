// Stand-in for AMapLocation from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

public class AMapLocation {
    public int getErrorCode() {
        return 0;
    }
    public String getLocationDetail() {
        return null;
    }
    public String getAccuracy() {
        return null;
    }
    public String getLocationType() {
        return null;
    }
    public double getLongitude() {
        return 0;
    }
    public double getLatitude() {
        return 0;
    }
}
