package com.zenvelix.map.api.event;

import com.zenvelix.map.api.ZenvelixMap;

/** Told when the map behind a map view can be used. */
public interface TripOnMapReadyCallback {
    void onMapReady(ZenvelixMap map);
}
