/*
 * Reports at most one final result for a unit's load, onAdReady or onAdLoadFailed, whichever of
 * success or failure arrives first. A timeout started with startTimeout calls onTimeout but does
 * not end the load, so a later success still arrives with isTimeout true.
 */
package com.anythink.splashad.internal;

import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.AdLoadCallback;
import com.anythink.core.common.schedule.HandlerScheduler;
import com.anythink.core.common.schedule.ScheduledTask;
import com.anythink.core.common.schedule.Scheduler;

public abstract class SplashLoader implements AdLoadCallback {
    private String adUnitId;
    /**
     * Volatile so that the timeout task sees the flag set by the load callbacks.
     */
    private volatile boolean finished = false;
    private volatile boolean timedOut = false;
    private final Scheduler scheduler = HandlerScheduler.getInstance();
    private final ScheduledTask timeoutTask = new ScheduledTask() {
        @Override
        public final void run() {
            // A timeout after completion is ignored. Otherwise it is recorded so onAdLoaded can
            // report that the ad arrived late.
            if (!finished) {
                timedOut = true;
                onTimeout(adUnitId);
            }
        }
    };

    @Override
    public void onLoadFailed(AdError adError) {
        //cancel timeout
        scheduler.cancel(timeoutTask);

        // Only the first completion counts; a late failure after success or an earlier failure is
        // dropped.
        if (finished) {
            return;
        }

        finished = true;
        onAdLoadFailed(adUnitId, adError);
    }

    public abstract void onAdLoadFailed(String unitId, AdError adError);

    public abstract void onAdReady(String unitId, boolean isTimeout);

    public abstract void onTimeout(String unitId);

    /**
     * Set this before any callback fires, or the reports carry a null unit id.
     */
    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void startTimeout(int timeout) {
        scheduler.postDelayed(timeoutTask, timeout, false);
    }

    @Override
    public void onAdLoaded() {
        //cancel timeout
        scheduler.cancel(timeoutTask);

        if (finished) {
            return;
        }

        finished = true;
        onAdReady(adUnitId, timedOut);
    }
}
