// Stand-in for MarkerOptions from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class MarkerOptions {
    public Object position(com.amap.api.maps.model.LatLng a0) {
        return null;
    }
}
