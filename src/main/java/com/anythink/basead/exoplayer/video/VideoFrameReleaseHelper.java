/*
 * Smooths video frame release times and aligns them to display vsync. adjustReleaseTime keeps a
 * sync point, which is one frame's presentation time and release time. After 6 new frames it
 * predicts release times from the average frame spacing, and it resyncs when times drift more than
 * 20 ms from that point. When the refresh rate and a recent Choreographer frame time are known, it
 * snaps to the nearer vsync and subtracts 80 % of a period. start and stop pair up to hold a
 * shared, reference-counted ChoreographerOwner and the display listener; without a Context no
 * vsync snapping happens.
 */
package com.anythink.basead.exoplayer.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.anythink.basead.exoplayer.util.Util2;

@TargetApi(16)
public final class VideoFrameReleaseHelper {
    private long lastAdjustedFrameTimeNs;
    private final ChoreographerOwner choreographerOwner;
    private final DisplayListenerImpl displayListener;
    private long frameCount;
    private long lastFramePresentationTimeUs;
    /**
     * Adjusted time of the latest frame; it becomes lastAdjustedFrameTimeNs only when a frame with
     * a new presentation time arrives.
     */
    private long pendingAdjustedFrameTimeNs;
    private boolean synced;
    private long syncFrameTimeNs;
    private long syncReleaseTimeNs;
    /**
     * One vsync period in nanoseconds; this field and vsyncOffsetNs hold -9223372036854775807
     * until a refresh rate is read, and that value turns snapping off.
     */
    private long vsyncDurationNs;
    private long vsyncOffsetNs;
    private final WindowManager windowManager;

    public VideoFrameReleaseHelper() {
        this(null);
    }

    public VideoFrameReleaseHelper(@Nullable Context context) {
        DisplayListenerImpl displayListenerImpl = null;
        if (context != null) {
            context = context.getApplicationContext();
            this.windowManager = (WindowManager) context.getSystemService("window");
        } else {
            this.windowManager = null;
        }
        if (this.windowManager != null) {
            // The display listener needs DisplayManager, so it exists only from API 17 and only
            // when that service is available.
            if (Util2.SDK_INT >= 17) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
                if (displayManager != null) {
                    displayListenerImpl = new DisplayListenerImpl(displayManager);
                }
            }
            this.displayListener = displayListenerImpl;
            this.choreographerOwner = ChoreographerOwner.getInstance();
        } else {
            this.displayListener = null;
            this.choreographerOwner = null;
        }
        this.vsyncDurationNs = -9223372036854775807L;
        this.vsyncOffsetNs = -9223372036854775807L;
    }

    public final void start() {
        // Clearing synced makes the next frame a new sync point.
        this.synced = false;
        if (this.windowManager != null) {
            this.choreographerOwner.acquire();
            if (this.displayListener != null) {
                this.displayListener.register();
            }
            updateRefreshRate();
        }
    }

    /**
     * Undoes start and drops this helper's hold on the shared Choreographer owner; it is meant to
     * follow a matching start.
     */
    public final void stop() {
        if (this.windowManager != null) {
            if (this.displayListener != null) {
                this.displayListener.unregister();
            }
            this.choreographerOwner.release();
        }
    }

    public final long adjustReleaseTime(long framePresentationTimeUs, long unadjustedReleaseTimeNs) {
        long framePresentationTimeNs = framePresentationTimeUs * 1000;
        long adjustedFrameTimeNs;
        long adjustedReleaseTimeNs;
        if (this.synced) {
            // A repeat call for the same presentation time does not count as a new frame.
            if (framePresentationTimeUs != this.lastFramePresentationTimeUs) {
                this.frameCount++;
                this.lastAdjustedFrameTimeNs = this.pendingAdjustedFrameTimeNs;
            }
            // Averaging starts after 6 new frames since the sync point. Example: with the sync
            // frame at 0 ns, frameCount 6, lastAdjusted 166,666,666 ns and this frame at
            // 200,000,000 ns, the result is 166,666,666 + 200,000,000 / 6 = 199,999,999 ns.
            if (this.frameCount >= 6) {
                // Next frame time from the average frame duration since the sync point
                adjustedFrameTimeNs = this.lastAdjustedFrameTimeNs + ((framePresentationTimeNs - this.syncFrameTimeNs) / this.frameCount);
                // The release time keeps the sync point's offset: the sync release time plus the
                // adjusted frame time elapsed since the sync frame.
                if (!isDrifting(adjustedFrameTimeNs, unadjustedReleaseTimeNs)) {
                    adjustedReleaseTimeNs = this.syncReleaseTimeNs + adjustedFrameTimeNs - this.syncFrameTimeNs;
                } else {
                    // On drift the raw times are used, and the block below makes this frame the
                    // new sync point.
                    this.synced = false;
                    adjustedReleaseTimeNs = unadjustedReleaseTimeNs;
                    adjustedFrameTimeNs = framePresentationTimeNs;
                }
            } else {
                if (isDrifting(framePresentationTimeNs, unadjustedReleaseTimeNs)) {
                    this.synced = false;
                }
                adjustedReleaseTimeNs = unadjustedReleaseTimeNs;
                adjustedFrameTimeNs = framePresentationTimeNs;
            }
        } else {
            adjustedReleaseTimeNs = unadjustedReleaseTimeNs;
            adjustedFrameTimeNs = framePresentationTimeNs;
        }
        if (!this.synced) {
            // Take this frame as the new sync point
            this.syncFrameTimeNs = framePresentationTimeNs;
            this.syncReleaseTimeNs = unadjustedReleaseTimeNs;
            this.frameCount = 0L;
            this.synced = true;
        }
        this.lastFramePresentationTimeUs = framePresentationTimeUs;
        this.pendingAdjustedFrameTimeNs = adjustedFrameTimeNs;
        if (this.choreographerOwner != null) {
            // Snapping needs both a known vsync period and a recorded Choreographer frame time;
            // until both exist, the adjusted time is returned unchanged.
            if (this.vsyncDurationNs != -9223372036854775807L) {
                long lastFrameTimeNs = this.choreographerOwner.lastFrameTimeNs;
                if (lastFrameTimeNs == -9223372036854775807L) {
                    return adjustedReleaseTimeNs;
                }
                // Snap the release time to the closest vsync
                long nextVsyncNs = ((adjustedReleaseTimeNs - lastFrameTimeNs) / this.vsyncDurationNs) * this.vsyncDurationNs + lastFrameTimeNs;
                long previousVsyncNs;
                // Example at 60 Hz: the period is 16,666,666 ns, the last frame is at
                // 1,000,000,000 ns and the adjusted time is 1,020,000,000 ns. The division gives
                // 1, so nextVsync is 1,016,666,666, which is below the adjusted time, so previous
                // becomes 1,016,666,666 and next becomes 1,033,333,332.
                if (adjustedReleaseTimeNs <= nextVsyncNs) {
                    previousVsyncNs = nextVsyncNs - this.vsyncDurationNs;
                } else {
                    previousVsyncNs = nextVsyncNs;
                    nextVsyncNs = this.vsyncDurationNs + nextVsyncNs;
                }
                // The nearer vsync wins, with ties going to the earlier one. In the example,
                // 3,333,334 ns back beats 13,333,332 ns ahead, and subtracting the 13,333,332 ns
                // offset returns 1,003,333,334.
                return (nextVsyncNs - adjustedReleaseTimeNs >= adjustedReleaseTimeNs - previousVsyncNs ? previousVsyncNs : nextVsyncNs) - this.vsyncOffsetNs;
            }
        }
        return adjustedReleaseTimeNs;
    }

    /**
     * Drift is the gap between release time and frame time, each measured from the sync point. For
     * example, 100 ms of frame time against 125 ms of release time is a 25 ms gap, which is over
     * the 20 ms limit.
     */
    private boolean isDrifting(long frameTimeNs, long releaseTimeNs) {
        long elapsedFrameTimeNs = frameTimeNs - this.syncFrameTimeNs;
        return Math.abs((releaseTimeNs - this.syncReleaseTimeNs) - elapsedFrameTimeNs) > 20000000;
    }

    /**
     * Example: a 60 Hz display gives a period of 1e9 / 60 = 16,666,666 ns and an offset of 80 % of
     * that, 13,333,332 ns. A thrown error or a null display leaves the previous values in place.
     */
    private void updateRefreshRate() {
        try {
            Display defaultDisplay = this.windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                double refreshRate = defaultDisplay.getRefreshRate();
                this.vsyncDurationNs = (long) (1.0E9d / refreshRate);
                this.vsyncOffsetNs = (80 * this.vsyncDurationNs) / 100;
            }
        } catch (Throwable ignored) {
        }
    }

    @TargetApi(17)
    private final class DisplayListenerImpl implements DisplayManager.DisplayListener {

        private final DisplayManager displayManager;

        public DisplayListenerImpl(DisplayManager displayManager) {
            this.displayManager = displayManager;
        }

        public final void register() {
            this.displayManager.registerDisplayListener(this, null);
        }

        public final void unregister() {
            this.displayManager.unregisterDisplayListener(this);
        }

        @Override // android.hardware.display.DisplayManager.DisplayListener
        public final void onDisplayAdded(int displayId) {
        }

        @Override // android.hardware.display.DisplayManager.DisplayListener
        public final void onDisplayRemoved(int displayId) {
        }

        @Override // android.hardware.display.DisplayManager.DisplayListener
        public final void onDisplayChanged(int displayId) {
            // Only changes to display 0, the default display that updateRefreshRate reads, refresh
            // the rate.
            if (displayId == 0) {
                VideoFrameReleaseHelper.this.updateRefreshRate();
            }
        }
    }

    /**
     * One process-wide instance owns a Choreographer on its own handler thread. Init, acquire and
     * release arrive as messages 0, 1 and 2, so the Choreographer and refCount are touched only on
     * that thread. lastFrameTimeNs is volatile because adjustReleaseTime reads it from other
     * threads.
     */
    private static final class ChoreographerOwner implements Handler.Callback, Choreographer.FrameCallback {
        private static final ChoreographerOwner instance = new ChoreographerOwner();
        private Choreographer choreographer;
        private final Handler handler;
        public volatile long lastFrameTimeNs = -9223372036854775807L;
        private int refCount;

        public static ChoreographerOwner getInstance() {
            return instance;
        }

        private ChoreographerOwner() {
            HandlerThread handlerThread = new HandlerThread("ChoreographerOwner:Handler");
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper(), this);
            // Choreographer.getInstance must run on a thread with a Looper, so it is fetched
            // through the handler; if that fails, choreographer stays null and acquire and release
            // do nothing.
            this.handler.sendEmptyMessage(0);
        }

        public final void acquire() {
            this.handler.sendEmptyMessage(1);
        }

        public final void release() {
            this.handler.sendEmptyMessage(2);
        }

        @Override // android.view.Choreographer.FrameCallback
        public final void doFrame(long frameTimeNanos) {
            if (this.choreographer != null) {
                this.lastFrameTimeNs = frameTimeNanos;
                // Frame times are sampled about every 500 ms, not every frame; snapping counts
                // whole vsync periods from whichever frame time was last recorded.
                this.choreographer.postFrameCallbackDelayed(this, 500L);
            }
        }

        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    try {
                        this.choreographer = Choreographer.getInstance();
                    } catch (Throwable ignored) {
                    }
                    break;
                case 1:
                    // Only the first acquire starts frame callbacks; later ones only raise the
                    // count.
                    if (this.choreographer != null && ++this.refCount == 1) {
                        this.choreographer.postFrameCallback(this);
                        break;
                    }
                    break;
                case 2:
                    // The last release stops callbacks and resets the frame time to the unset
                    // marker, which turns snapping off.
                    if (this.choreographer != null && --this.refCount == 0) {
                        this.choreographer.removeFrameCallback(this);
                        this.lastFrameTimeNs = -9223372036854775807L;
                        break;
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
}
