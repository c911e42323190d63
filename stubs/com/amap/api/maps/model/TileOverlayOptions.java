// Stand-in for TileOverlayOptions from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class TileOverlayOptions {
    private UrlTileProvider tileProvider;
    private float zIndex;

    public TileOverlayOptions tileProvider(UrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
    public float getZIndex() {
        return zIndex;
    }
}
