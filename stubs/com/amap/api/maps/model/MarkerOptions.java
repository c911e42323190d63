// Stand-in for MarkerOptions from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
    public MarkerOptions anchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }
    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
    public LatLng getPosition() {
        return position;
    }
    public String getTitle() {
        return title;
    }
    public String getSnippet() {
        return snippet;
    }
    public BitmapDescriptor getIcon() {
        return icon;
    }
    public float getAnchorU() {
        return anchorU;
    }
    public float getAnchorV() {
        return anchorV;
    }
    public float getZIndex() {
        return zIndex;
    }
}
