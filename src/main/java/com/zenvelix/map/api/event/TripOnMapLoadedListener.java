package com.zenvelix.map.api.event;

/** Told when the map's style, and then the map itself, finished loading. */
public interface TripOnMapLoadedListener {
    void onStyleLoaded();

    void onMapLoaded();
}
