package com.taobao.trip.multimedia.avplayer.common;

/**
 * Told when the video view has released its player.
 */
public interface IDWVideoRecycleListener {
    void videoRecycled();
}
