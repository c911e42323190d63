/*
 * Defines the events a video renderer reports, such as format and size changes, dropped frames,
 * the first rendered frame, enable and disable, and decoder setup. EventDispatcher delivers these
 * events on a chosen Handler. Each dispatch method does nothing when the dispatcher has no
 * listener; otherwise it posts a Runnable holding the call's arguments, so the caller returns at
 * once and the listener runs later on the handler's thread. Runnables posted this way from one
 * thread reach the listener in posting order.
 */
package com.anythink.basead.exoplayer.video;

import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.anythink.basead.exoplayer.VideoFormat;
import com.anythink.basead.exoplayer.decoder.DecoderCounters;

import java.util.Objects;

/**
 * Listener of video renderer events.
 */
public interface VideoRendererEventListener {

    void onVideoInputFormatChanged(VideoFormat format);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    void onVideoEnabled(DecoderCounters decoderCounters);

    void onVideoDisabled(DecoderCounters decoderCounters);

    void onVideoDecoderInitialized(
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs);

    /**
     * Helper class to facilitate dispatching events to a {@link VideoRendererEventListener}.
     */
    final class EventDispatcher {

        /**
         * A dispatcher either has both a listener and a handler or has a null listener; a null
         * listener makes every dispatch a no-op.
         */
        @Nullable
        private final VideoRendererEventListener listener;
        @Nullable
        private final Handler handler;

        /**
         * @param handler  A handler for dispatching events, or null if creating a no-op dispatcher.
         * @param listener The listener to which events should be dispatched, or null if creating a
         *     no-op dispatcher.
         */
        public EventDispatcher(@Nullable Handler handler, @Nullable VideoRendererEventListener listener) {
            // With a listener, a null handler throws NullPointerException here rather than at the
            // first dispatch; without a listener, the handler is dropped even if one is given.
            this.handler = listener != null ? Objects.requireNonNull(handler) : null;
            this.listener = listener;
        }

        /**
         * Invokes {@link VideoRendererEventListener#onVideoDecoderInitialized
         * (String, long, long)}.
         */
        public final void dispatchVideoDecoderInitialized(String decoderName,
                                                   long initializedTimestampMs, long initializationDurationMs) {
            if (listener != null) {
                // The listener is called only when the handler's looper runs this Runnable, so an
                // event posted after that looper has quit is not delivered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                    }
                });
            }
        }

        /**
         * Invokes {@link VideoRendererEventListener#onDroppedFrames(int,
         * long)}.
         */
        public final void dispatchDroppedFrames(final int droppedFrameCount, final long elapsedMs) {
            if (listener != null) {
                // The count and elapsed time are captured when posting, so the listener gets the
                // values as they were at that moment.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDroppedFrames(droppedFrameCount, elapsedMs);
                    }
                });
            }
        }

        /**
         * Invokes {@link VideoRendererEventListener#onVideoSizeChanged(int, int, int, float)}.
         */
        public final void dispatchVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
            if (listener != null) {
                // All four size values travel together in one Runnable, so the listener gets them
                // in a single call.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                    }
                });
            }
        }

        /**
         * Invokes {@link VideoRendererEventListener#onRenderedFirstFrame(Surface)}.
         */
        public final void dispatchRenderedFirstFrame(final Surface surface) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRenderedFirstFrame(surface);
                    }
                });
            }
        }

        /**
         * Invokes {@link VideoRendererEventListener#onVideoEnabled(DecoderCounters)}.
         */
        public final void dispatchVideoEnabled(final DecoderCounters decoderCounters) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counters object itself is posted, so any changes made to it before
                        // the Runnable runs are visible to the listener.
                        listener.onVideoEnabled(decoderCounters);
                    }
                });
            }
        }

        /**
         * Invokes {@link VideoRendererEventListener#onVideoInputFormatChanged(VideoFormat)}.
         */
        public final void dispatchVideoInputFormatChanged(final VideoFormat format) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoInputFormatChanged(format);
                    }
                });
            }
        }

        /**
         * Invokes {@link VideoRendererEventListener#onVideoDisabled(DecoderCounters)}.
         */
        public final void dispatchVideoDisabled(final DecoderCounters decoderCounters) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Disable is posted like the other events, so it reaches the listener
                        // after any events posted earlier from the same thread.
                        listener.onVideoDisabled(decoderCounters);
                    }
                });
            }
        }
    }
}
