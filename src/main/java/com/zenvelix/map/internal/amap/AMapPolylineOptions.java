/*
 * Adapts the library's polyline-options interface onto one AMap PolylineOptions object, converting
 * positions with Converter on the way in and back out. Every setter writes straight into that
 * wrapped object and returns this, so calls can be chained. Getters read the same object back.
 * internal() exposes the AMap object for code that passes it to the AMap API.
 */
package com.zenvelix.map.internal.amap;

import com.amap.api.maps.model.PolylineOptions;
import com.zenvelix.map.api.addon.TripPolylineOptions;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.internal.Converter;

import java.util.Arrays;
import java.util.List;

public class AMapPolylineOptions implements TripPolylineOptions {
    /**
     * The only state. The package-private constructor creates it empty, so instances come only
     * from this package.
     */
    private PolylineOptions amapOptions;

    AMapPolylineOptions() {
        this.amapOptions = new PolylineOptions();
    }

    @Override
    public TripPolylineOptions add(LatLng... points) {
        // Arrays.asList views the varargs array as a list so the same list converter as addAll can
        // be used.
        final List<LatLng> latLngs = Arrays.asList(points);
        amapOptions.addAll(Converter.toAMaps(latLngs));
        return this;
    }

    @Override
    public TripPolylineOptions add(LatLng point) {
        amapOptions.add(Converter.toAMap(point));
        return this;
    }

    @Override
    public TripPolylineOptions addAll(List<LatLng> points) {
        amapOptions.addAll(Converter.toAMaps(points));
        return this;
    }

    @Override
    public TripPolylineOptions color(int color) {
        amapOptions.color(color);
        return this;
    }

    @Override
    public int getColor() {
        return amapOptions.getColor();
    }

    @Override
    public int getDottedLineType() {
        return amapOptions.getDottedLineType();
    }

    @Override
    public List<LatLng> getPoints() {
        // Points are stored in AMap form and converted back to the library's LatLng each time this
        // is called.
        return Converter.fromAMaps(amapOptions.getPoints());
    }

    @Override
    public float getWidth() {
        return amapOptions.getWidth();
    }

    @Override
    public boolean isDottedLine() {
        return amapOptions.isDottedLine();
    }

    @Override
    public TripPolylineOptions setDottedLine(boolean enable) {
        amapOptions.setDottedLine(enable);
        return this;
    }

    @Override
    public TripPolylineOptions setDottedLineType(int type) {
        amapOptions.setDottedLineType(type);
        return this;
    }

    @Override
    public TripPolylineOptions width(float width) {
        amapOptions.width(width);
        return this;
    }

    @Override
    public <T> T internal() {
        // Unchecked cast: T must be PolylineOptions, or the caller gets a ClassCastException where
        // it assigns the result.
        return (T) amapOptions;
    }
}
