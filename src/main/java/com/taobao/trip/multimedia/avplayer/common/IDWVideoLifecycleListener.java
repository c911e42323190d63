/*
 * Callbacks that a video's listeners get as the player prepares, starts, pauses, plays, seeks,
 * changes screen mode, fails, completes and closes. The progress callback carries the position,
 * the buffered percent and the duration together.
 */
package com.taobao.trip.multimedia.avplayer.common;

/**
 * Told of the state changes of a DW video.
 */
public interface IDWVideoLifecycleListener {
    void onVideoPrepared(Object mediaPlayer);

    void onVideoStart();

    void onVideoPause(boolean byUser);

    void onVideoPlay();

    void onVideoSeekTo(int position);

    void onVideoFullScreen();

    void onVideoNormalScreen();

    void onVideoError(Object mediaPlayer, int what, int extra);

    void onVideoComplete();

    void onVideoInfo(Object mediaPlayer, int what, int extra);

    void onVideoPreFullScreen();

    void onVideoPreNormalScreen();

    void onVideoClose();

    void onVideoProgressChanged(int currentPosition, int bufferPercent, int duration);
}
