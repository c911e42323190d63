// Stand-in for BitmapDescriptorFactory from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
