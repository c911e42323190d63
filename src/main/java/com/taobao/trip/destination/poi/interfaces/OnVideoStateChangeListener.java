package com.taobao.trip.destination.poi.interfaces;

/**
 * Told of the state changes of the banner video.
 */
public interface OnVideoStateChangeListener {
    void onVideoPlay();

    void onVideoComplete();

    void onVideoFullScreen();

    void onVideoNormalScreen();
}
