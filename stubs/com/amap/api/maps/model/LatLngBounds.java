// Stand-in for LatLngBounds from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
// edited
package com.amap.api.maps.model;

public class LatLngBounds {
    public LatLngBounds() {
    }
    public LatLngBounds(com.amap.api.maps.model.LatLng a0, com.amap.api.maps.model.LatLng a1) {
    }
    public static com.amap.api.maps.model.LatLngBounds.Builder builder() {
        return null;
    }

    public static class Builder {
    }
}
