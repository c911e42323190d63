package com.zenvelix.map.api.addon;

/** A line on a map. */
public interface TripPolyline {
    void setColor(int color);

    void setWidth(float width);

    /** Moves the camera so the whole line shows. */
    void zoomToSpan();

    void remove();
}
