// Stand-in for TileOverlay from the maker's SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class TileOverlay {
    private float zIndexValue;
    private boolean visibleValue;
    public void clearTileCache() {
    }
    public String getId() {
        return null;
    }
    public float getZIndex() {
        return zIndexValue;
    }
    public boolean isVisible() {
        return visibleValue;
    }
    public void remove() {
    }
    public void setVisible(boolean a0) {
        this.visibleValue = a0;
    }
    public void setZIndex(float a0) {
        this.zIndexValue = a0;
    }
}
