package com.taobao.trip.multimedia.avplayer.common;

/**
 * Told when the DW player changes its lifecycle state.
 */
public interface IDWLifecycleListener {
    void onLifecycleChanged(DWLifecycleType lifecycleType);
}
