package com.zenvelix.map.api.addon;

/** Where a new tile layer takes its tiles from, and its order among the layers. */
public class TripTileOverlayOptions {
    public TripUrlTileProvider tileProvider;
    public Float zIndex;

    public TripTileOverlayOptions tileProvider(TripUrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TripTileOverlayOptions zIndex(Float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
