package com.zenvelix.map.api.addon;

/** A layer of tiles over a map. */
public interface TripTileOverlay {
    void clearTileCache();

    String getId();

    float getZIndex();

    boolean isVisible();

    void remove();

    void setVisible(boolean visible);

    void setZIndex(float zIndex);

    <T> T internal();
}
