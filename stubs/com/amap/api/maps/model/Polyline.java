// Stand-in for Polyline from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class Polyline {
    private final com.amap.api.maps.AMap map;
    private int color;
    private float width;

    public Polyline(com.amap.api.maps.AMap map, PolylineOptions options) {
        this.map = map;
        this.color = options.getColor();
        this.width = options.getWidth();
    }
    public void setColor(int color) {
        this.color = color;
    }
    public void setWidth(float width) {
        this.width = width;
    }
    public void remove() {
        map.removePolyline(this);
    }
}
