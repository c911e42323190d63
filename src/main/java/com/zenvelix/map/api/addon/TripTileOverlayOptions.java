package com.zenvelix.map.api.addon;

/** Where a new tile layer takes its tiles from, and its order among the layers. */
public class TripTileOverlayOptions {
    public TripUrlTileProvider tileProvider;
    public Float zIndex;
    /** Sizes in KB of the tile caches in memory and on disk; null leaves the map's own. */
    public Integer memCacheSize;
    public Integer diskCacheSize;

    public TripTileOverlayOptions tileProvider(TripUrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TripTileOverlayOptions zIndex(Float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TripTileOverlayOptions memCacheSize(int sizeKb) {
        this.memCacheSize = sizeKb;
        return this;
    }

    public TripTileOverlayOptions diskCacheSize(int sizeKb) {
        this.diskCacheSize = sizeKb;
        return this;
    }
}
