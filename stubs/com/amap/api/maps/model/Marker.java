// Stand-in for Marker from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
// A marker keeps what it is given; nothing is drawn.
package com.amap.api.maps.model;

public class Marker {
    private static int nextId;

    private final String id;
    private final com.amap.api.maps.AMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float zIndex;

    public Marker(com.amap.api.maps.AMap map, MarkerOptions options) {
        synchronized (Marker.class) {
            this.id = "Marker" + (++nextId);
        }
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
    }
    public String getId() {
        return id;
    }
    public LatLng getPosition() {
        return position;
    }
    public void setPosition(LatLng position) {
        this.position = position;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSnippet() {
        return snippet;
    }
    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
    public void setToTop() {
    }
    /**
     * Does nothing in this stub, unlike the map SDK, where it opens the marker's info window;
     * setToTop above is likewise empty, whereas the SDK raises the marker above the others.
     */
    public void showInfoWindow() {
    }
    public void remove() {
        map.removeMarker(this);
    }
}
