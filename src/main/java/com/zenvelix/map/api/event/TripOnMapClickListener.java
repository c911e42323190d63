package com.zenvelix.map.api.event;

import com.zenvelix.map.api.position.LatLng;

/** Told of a tap on the map, where it was. */
public interface TripOnMapClickListener {
    void onMapClick(LatLng latLng);
}
