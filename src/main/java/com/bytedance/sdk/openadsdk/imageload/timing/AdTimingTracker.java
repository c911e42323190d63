/*
 * An ImageLoader subclass that records load timings into an optional LoadTimer. Nothing is
 * recorded unless a timer has been set through setTimer and that timer reports itself enabled.
 */
package com.bytedance.sdk.openadsdk.imageload.timing;

import com.bytedance.sdk.component.qa.eb;
import com.bytedance.sdk.component.qa.k;
import com.bytedance.sdk.openadsdk.core.image.ImageLoader;
import com.bytedance.sdk.openadsdk.core.timer.LoadTimer;

import java.util.Objects;

public class AdTimingTracker extends ImageLoader {

    private LoadTimer timer;

    /**
     * Example: if getStartTime() is 1000 and the clock reads 1250, the load duration becomes 250
     * and the end time 1250.
     */
    @Override // com.bytedance.sdk.openadsdk.core.image.ImageLoader
    protected void onLoadFinish() {
        LoadTimer loadTimer = this.timer;
        if (loadTimer == null || !loadTimer.isEnabled()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        this.timer.setLoadDuration(currentTimeMillis - this.timer.getStartTime());
        this.timer.setEndTime(currentTimeMillis);
    }

    @Override // com.bytedance.sdk.openadsdk.core.image.ImageLoader
    protected void onResponse(k response, ImageLoader.ImageCallback imageCallback) {
        eb responseTiming = response.nh();
        LoadTimer loadTimer;
        // Example: if fx() is 100, gs() is 180 and the request start time is 40, the response
        // duration is 140 (180 - 40) and the network duration is 80 (180 - 100).
        if (responseTiming != null && (loadTimer = this.timer) != null && loadTimer.isEnabled()) {
            long startTime = responseTiming.fx();
            long endTime = responseTiming.gs();
            Objects.requireNonNull(this.timer);
            this.timer.setResponseDuration(endTime - this.timer.getRequestStartTime());
            this.timer.setNetworkDuration(endTime - startTime);
        }
        // The response is passed to the parent in every case, whether or not timing was recorded.
        super.onResponse(response, imageCallback);
    }

    public void setTimer(LoadTimer timer) {
        this.timer = timer;
    }

    public LoadTimer getTimer() {
        return this.timer;
    }
}
