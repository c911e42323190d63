// Stand-in for Marker from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class Marker {
    public com.amap.api.maps.model.LatLng getPosition() {
        return null;
    }
    public String getSnippet() {
        return null;
    }
    public void showInfoWindow() {
    }
}
