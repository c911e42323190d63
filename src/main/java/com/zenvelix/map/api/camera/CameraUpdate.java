package com.zenvelix.map.api.camera;

/** A camera change made by a map's CameraUpdateFactory, holding the map engine's own update. */
public class CameraUpdate {
    private final Object internal;

    public CameraUpdate(Object internal) {
        this.internal = internal;
    }

    @SuppressWarnings("unchecked")
    public <T> T internal() {
        return (T) internal;
    }
}
