// Stand-in for CameraUpdateFactory from the maker's SDK (com.amap.api.maps): only the members the app calls.
package com.amap.api.maps;

public class CameraUpdateFactory {
    public static Object zoomTo(int a0) {
        return null;
    }
    public static Object changeLatLng(com.amap.api.maps.model.LatLng a0) {
        return null;
    }
    public static Object newLatLngBounds(com.amap.api.maps.model.LatLngBounds a0, int a1) {
        return null;
    }
}
