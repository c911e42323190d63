// Stand-in for BitmapDescriptorFactory from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static Object fromResource(int a0) {
        return null;
    }
}
