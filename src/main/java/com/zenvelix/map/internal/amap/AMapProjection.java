/*
 * Translates between screen pixels and map coordinates by delegating to an AMap Projection, with
 * Converter mapping LatLng between the library's type and AMap's. internal() returns the wrapped
 * AMap projection cast to whatever type the caller expects.
 */
package com.zenvelix.map.internal.amap;

import android.graphics.Point;

import com.zenvelix.map.api.Projection;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.internal.Converter;

public class AMapProjection implements Projection {

    private final com.amap.api.maps.Projection amapProjection;

    public AMapProjection(com.amap.api.maps.Projection amapProjection) {
        this.amapProjection = amapProjection;
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return Converter.from(amapProjection.fromScreenLocation(point));
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        return amapProjection.toScreenLocation(Converter.toAMap(latLng));
    }

    @Override
    public <T> T internal() {
        return (T) amapProjection;
    }
}
