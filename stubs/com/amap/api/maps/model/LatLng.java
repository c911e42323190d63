// Stand-in for LatLng from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class LatLng {
    public LatLng() {
    }
    public LatLng(double a0, double a1) {
    }
}
