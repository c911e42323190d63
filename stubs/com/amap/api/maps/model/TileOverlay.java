// Stand-in for TileOverlay from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class TileOverlay {
    private static int nextId;

    private final String id;
    private float zIndex;
    private boolean visible = true;

    public TileOverlay(TileOverlayOptions options) {
        synchronized (TileOverlay.class) {
            this.id = "TileOverlay" + (++nextId);
        }
        this.zIndex = options.getZIndex();
    }
    public void clearTileCache() {
    }
    public String getId() {
        return id;
    }
    public float getZIndex() {
        return zIndex;
    }
    public boolean isVisible() {
        return visible;
    }
    /**
     * Empty in this stub, unlike the map SDK, where the overlay is taken off the map.
     */
    public void remove() {
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
