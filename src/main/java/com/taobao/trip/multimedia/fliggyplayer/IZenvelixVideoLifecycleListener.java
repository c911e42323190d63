/*
 * Callbacks a video player makes as playback starts, pauses, seeks, progresses, fails, changes
 * screen mode or closes; player objects arrive typed as Object, so implementers need not depend on
 * one player class.
 */
package com.taobao.trip.multimedia.fliggyplayer;

/**
 * Told of the state changes of a video player.
 */
public interface IZenvelixVideoLifecycleListener {
    void onVideoStart();

    void onVideoPause(boolean isMobileNetwork);

    void onVideoPlay();

    void onVideoSeekTo(int position);

    void onVideoComplete();

    void onVideoPrepared(Object mediaPlayer);

    void onVideoError(Object mediaPlayer, int what, int extra);

    void onVideoInfo(Object mediaPlayer, int what, int extra);

    void onVideoFullScreen();

    void onVideoNormalScreen();

    void onVideoClose();

    void onVideoProgressChanged(int curPosition, int duration, int percent);
}
