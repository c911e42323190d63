package com.zenvelix.map.api.addon;

import java.net.URL;

/** Gives the url of each map tile, of the given size in pixels; null for none. */
public abstract class TripUrlTileProvider {
    public final int tileWidth;
    public final int tileHeight;

    public TripUrlTileProvider(int tileWidth, int tileHeight) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
