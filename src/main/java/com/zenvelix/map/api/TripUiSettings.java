package com.zenvelix.map.api;

/** Which controls and gestures a map offers. */
public interface TripUiSettings {
    void setCompassEnabled(boolean enabled);

    void setRotateGesturesEnabled(boolean enabled);

    void setTiltGesturesEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    /** Moves the engine's logo right by margin pixels, e.g. to clear a scale bar. */
    void setLogoLeftMargin(int margin);
}
