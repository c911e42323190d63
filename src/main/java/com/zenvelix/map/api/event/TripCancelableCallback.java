package com.zenvelix.map.api.event;

/** Told how a camera animation ended. */
public interface TripCancelableCallback {
    void onFinish();

    void onCancel();
}
