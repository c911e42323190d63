/*
 * Base player that keeps one listener per playback event and forwards events raised by subclasses
 * to it. Each setter replaces the previous listener, and each notify method does nothing when its
 * listener is null. reset drops all eight listeners at once, so later notifications reach nobody
 * until new listeners are set.
 */
package com.kwad.sdk.core.video.player;

import com.kwad.sdk.core.video.player.logging.VideoLogger;

public abstract class AbstractVideoPlayer implements VideoPlayer {

    private PrepareListener prepareListener;
    private ReadyListener readyListener;
    private ProgressListener progressListener;
    private EndListener endListener;
    private SeekListener seekListener = null;
    private BufferingListener bufferingListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;

    @Override
    public final void setBufferingListener(final BufferingListener listener) {
        bufferingListener = listener;
    }

    @Override
    public final void setInfoListener(final InfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public final void setReadyListener(final ReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    public final void setPrepareListener(final PrepareListener listener) {
        prepareListener = listener;
    }

    @Override
    public final void setSeekListener(final SeekListener listener) {
        seekListener = listener;
    }

    @Override
    public final void setErrorListener(final ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public final void setProgressListener(final ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final void setEndListener(final EndListener listener) {
        this.endListener = listener;
    }

    /**
     * Unlike the other notify methods, this one is protected, so only subclasses or classes in the
     * same package can call it.
     */
    protected final void notifyPrepared() {
        if (prepareListener != null) {
            prepareListener.onPrepared();
        }
    }

    public final void notifyProgress(final int percent) {
        if (progressListener != null) {
            progressListener.onProgress(percent);
        }
    }

    public final void notifyEnd() {
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    /**
     * Logs the error even when no listener is set, then returns the listener's answer, or false if
     * there is no listener.
     */
    public final boolean notifyError(final int what, final int extra) {
        VideoLogger.log("videoPlayError");
        return errorListener != null && errorListener.onError(what, extra);
    }

    /**
     * Returns false when no info listener is set; otherwise returns whatever the listener returns.
     */
    public final boolean notifyInfo(final int what, final int extra) {
        return infoListener != null && infoListener.onInfo(what, extra);
    }

    public final void notifyReady() {
        if (readyListener != null) {
            // Passes this player to the listener, so the listener can act on it without keeping
            // its own reference.
            readyListener.onReady(this);
        }
    }

    public final void notifySeek() {
        if (seekListener != null) {
            seekListener.onSeek();
        }
    }

    /**
     * Clears only the listener fields; set new listeners afterwards to receive events again.
     */
    public final void reset() {
        prepareListener = null;
        readyListener = null;
        progressListener = null;
        endListener = null;
        seekListener = null;
        bufferingListener = null;
        errorListener = null;
        infoListener = null;
    }

    /**
     * Passes percent and source through unchanged.
     */
    public final void notifyBuffering(final int percent, final int source) {
        if (bufferingListener != null) {
            bufferingListener.onBuffering(percent, source);
        }
    }
}
