package com.taobao.trip.home.dinamicx.jim.monitor;

import android.view.Choreographer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

/**
 * Counts frames for one window of just over 160 ms, then reports the rate and resets the shared
 * counters.
 */
public class ZenvelixHomeMonitorManager$4 implements Choreographer.FrameCallback {

    private static transient ISurgeon $surgeonFlag;
    final ZenvelixHomeMonitorManager manager;
    final ZenvelixHomeMonitorManager.FrameRecordCallback callback;

    ZenvelixHomeMonitorManager$4(ZenvelixHomeMonitorManager zenvelixHomeMonitorManager, ZenvelixHomeMonitorManager.FrameRecordCallback callback) {
        manager = zenvelixHomeMonitorManager;
        this.callback = callback;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Long.valueOf(frameTimeNanos)});
            return;
        }
        // The first frame only starts the window; its time difference is 0, so it is counted and
        // the callback reposts itself.
        if (manager.firstFrameTime == 0L) {
            manager.firstFrameTime = frameTimeNanos;
        }
        long timeDiff = frameTimeNanos - manager.firstFrameTime;
        if (timeDiff > 160_000_000) {
            // Frames times 1e9 divided by nanoseconds gives frames per second; 10 frames over
            // 166,666,667 ns gives about 60.
            double fps = ((((double) manager.frameCount) * 1_000L * 1_000L) / timeDiff) * 1_000L;
            UniApi.getLogger().d("ZenvelixHomeMonitorManage", new StringBuilder("fps:").append(String.valueOf((int) fps)).toString());
            // Both counters are reset so the next window starts clean, and the callback is not
            // reposted.
            manager.frameCount = 0;
            manager.firstFrameTime = 0L;
            if (callback != null) {
                callback.onFpsCalculated(fps);
            }
        } else {
            manager.frameCount++;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
