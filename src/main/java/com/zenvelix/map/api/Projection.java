package com.zenvelix.map.api;

import android.graphics.Point;

import com.zenvelix.map.api.position.LatLng;

/** Converts between screen points of a map view and places. */
public interface Projection {
    LatLng fromScreenLocation(Point point);

    Point toScreenLocation(LatLng latLng);

    <T> T internal();
}
