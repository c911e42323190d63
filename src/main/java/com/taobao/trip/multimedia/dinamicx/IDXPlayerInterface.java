package com.taobao.trip.multimedia.dinamicx;

import android.view.View;

/**
 * A video view in a DinamicX list that the video manager starts, pauses and releases.
 */
public interface IDXPlayerInterface {
    View getView();

    boolean hasRightUrl();

    boolean isVisibleOnScreen();

    void initPlayerFirst();

    void playVideo();

    void pauseVideo();

    void resetLastAutoPlayRecordTime();

    void destroy();
}
