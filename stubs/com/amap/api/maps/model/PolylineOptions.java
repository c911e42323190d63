// Stand-in for PolylineOptions from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color;
    private float width;
    private float zIndex;
    private boolean dottedLine;
    private int dottedLineType;

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
    public int getColor() {
        return color;
    }
    public float getWidth() {
        return width;
    }
    public List<LatLng> getPoints() {
        return points;
    }
    public int getDottedLineType() {
        return dottedLineType;
    }
    public boolean isDottedLine() {
        return dottedLine;
    }
    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }
    public void setDottedLineType(int dottedLineType) {
        this.dottedLineType = dottedLineType;
    }
}
