package com.zenvelix.map.api.event;

/** Told when no map could be made. */
public interface TripOnMapFailCallback {
    void onMapFail(String reason);
}
