package com.zenvelix.map.api.camera;

import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;

/** Makes camera changes for one map engine; each map hands out its own. */
public interface CameraUpdateFactory {
    CameraUpdate newLatLngZoom(LatLng target, float zoom);

    CameraUpdate changeLatLng(LatLng target);

    CameraUpdate zoomIn();

    CameraUpdate zoomOut();

    CameraUpdate zoomTo(float zoom);

    /** Fits the bounds with padding in pixels on every side. */
    CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding);

    CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom);
}
