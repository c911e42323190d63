// Stand-in for CameraPosition from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class CameraPosition {
    public Object bearing;
    public Object tilt;
    public Object zoom;
    public Object target;
}
