// Stand-in for Projection from the maker's SDK (com.amap.api.maps): only the members the app calls.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/** Screen/map conversion of a map view. No map is drawn here, so no point can be converted. */
public class Projection {
    public LatLng fromScreenLocation(Point point) {
        return null;
    }

    public Point toScreenLocation(LatLng latLng) {
        return null;
    }
}
