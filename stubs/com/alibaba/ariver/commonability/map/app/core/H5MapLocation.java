// Stand-in for H5MapLocation from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

public class H5MapLocation {
    private String longitudeValue;
    private String latitudeValue;
    public H5MapLocation() {
    }
    public H5MapLocation(android.location.Location a0, int a1, Object a2) {
    }
    public static int getErrorCode(android.location.Location a0) {
        return 0;
    }
    public static Object getErrorInfo(android.location.Location a0) {
        return null;
    }
    public String getLongitude() {
        return longitudeValue;
    }
    public String getLatitude() {
        return latitudeValue;
    }
    public void setLatitude(String a0) {
        this.latitudeValue = a0;
    }
    public void setLongitude(String a0) {
        this.longitudeValue = a0;
    }
}
