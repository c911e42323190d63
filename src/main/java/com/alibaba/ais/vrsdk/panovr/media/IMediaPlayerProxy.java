/*
 * Declares a media player abstraction made of playback controls, position, duration and buffer
 * queries, and five listener types. Each listener callback receives the proxy rather than a
 * platform player, so callers handle events the same way whatever player sits behind it.
 */
package com.alibaba.ais.vrsdk.panovr.media;

import android.view.Surface;

public interface IMediaPlayerProxy {
    void prepareAsync() throws Exception;
    void setSurface(Surface surface);
    void setDataSource(String path) throws Exception;
    void start() throws Exception;
    void pause();
    void seekTo(int ms);
    void release();
    void reset();
    /**
     * Reported as a fraction; the MediaPlayer-based implementation gives a value from 0.0 to 1.0.
     */
    float getBufferPercent();
    boolean isPlaying();
    int getPosition();
    int getDuration();
    void setOnPreparedListener2(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    public interface OnPreparedListener {
        void onPrepared(IMediaPlayerProxy player);
    }

    public interface OnCompletionListener {
        void onCompletion(IMediaPlayerProxy player);
    }

    /**
     * The boolean result tells the implementation whether the event was handled.
     */
    public interface OnInfoListener {
        boolean onInfo(IMediaPlayerProxy player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(IMediaPlayerProxy player, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayerProxy player);
    }
}
