// Stand-in for TileOverlayOptions from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
package com.amap.api.maps.model;

public class TileOverlayOptions {
    private UrlTileProvider tileProvider;
    private float zIndex;
    private int memCacheSize;
    private int diskCacheSize;

    public TileOverlayOptions tileProvider(UrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
    /** The tiles kept in memory, in KB. */
    public TileOverlayOptions memCacheSize(int memCacheSize) {
        this.memCacheSize = memCacheSize;
        return this;
    }
    /** The tiles kept on disk, in KB. */
    public TileOverlayOptions diskCacheSize(int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        return this;
    }
    public float getZIndex() {
        return zIndex;
    }
}
