package com.zenvelix.map.api.addon;

import com.zenvelix.map.api.position.LatLng;

import java.util.List;

/** The points and look of a new line; each map engine gives its own from newPolylineOptions. */
public interface TripPolylineOptions {
    TripPolylineOptions add(LatLng... points);

    TripPolylineOptions add(LatLng point);

    TripPolylineOptions addAll(List<LatLng> points);

    TripPolylineOptions color(int color);

    int getColor();

    int getDottedLineType();

    List<LatLng> getPoints();

    float getWidth();

    boolean isDottedLine();

    TripPolylineOptions setDottedLine(boolean enable);

    TripPolylineOptions setDottedLineType(int type);

    TripPolylineOptions width(float width);

    <T> T internal();
}
