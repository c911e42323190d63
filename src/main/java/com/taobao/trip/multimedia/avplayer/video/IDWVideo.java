package com.taobao.trip.multimedia.avplayer.video;

import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;

/**
 * Caller-facing video controls. Volume is an int here, unlike the float volume field kept in
 * BaseVideoView.
 */
public interface IDWVideo {
    void setVolume(int volume);

    int getVolume();

    float getBrightness();

    void setBrightness(float brightness);

    void startVideo();

    void retryVideo();

    void closeVideo();

    void addLifecycleListener(IDWVideoLifecycleListener listener);

    boolean isPlaying();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    int getVideoState();

    int getSurfaceWidth();

    int getSurfaceHeight();

    int getSurfaceRotation();

    /** The video has a source to play. */
    boolean isPlayable();

    boolean isFullScreen();

    /** The highest volume step of the music stream. */
    int getMaxVolume();
}
