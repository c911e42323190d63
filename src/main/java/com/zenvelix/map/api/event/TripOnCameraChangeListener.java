package com.zenvelix.map.api.event;

import com.zenvelix.map.api.camera.CameraPosition;

/** Told while the camera moves, and when it stops. */
public interface TripOnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
}
