// Stand-in for PolylineOptions from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class PolylineOptions {
    private int dottedLineTypeValue;
    private boolean dottedLineValue;
    public com.amap.api.maps.model.PolylineOptions zIndex(float a0) {
        return null;
    }
    public void add(com.amap.api.maps.model.LatLng a0) {
    }
    public void color(int a0) {
    }
    public int getColor() {
        return 0;
    }
    public int getDottedLineType() {
        return dottedLineTypeValue;
    }
    public java.util.List<com.amap.api.maps.model.LatLng> getPoints() {
        return null;
    }
    public float getWidth() {
        return 0;
    }
    public boolean isDottedLine() {
        return dottedLineValue;
    }
    public void setDottedLine(boolean a0) {
        this.dottedLineValue = a0;
    }
    public void setDottedLineType(int a0) {
        this.dottedLineTypeValue = a0;
    }
    public void width(float a0) {
    }
    public void addAll(java.util.List<com.amap.api.maps.model.LatLng> a0) {
    }
}
