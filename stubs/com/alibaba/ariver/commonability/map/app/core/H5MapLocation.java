// Stand-in for H5MapLocation from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

public class H5MapLocation {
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
    public Object getLongitude() {
        return null;
    }
    public Object getLatitude() {
        return null;
    }
}
