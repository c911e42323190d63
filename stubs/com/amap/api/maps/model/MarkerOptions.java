// Stand-in for MarkerOptions from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class MarkerOptions {
    public com.amap.api.maps.model.MarkerOptions position(com.amap.api.maps.model.LatLng a0) {
        return this;
    }
    public com.amap.api.maps.model.MarkerOptions title(String a0) {
        return this;
    }
    public Object icon(Object a0) {
        return null;
    }
}
