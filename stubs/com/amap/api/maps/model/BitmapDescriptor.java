// Stand-in for BitmapDescriptor from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    public BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
