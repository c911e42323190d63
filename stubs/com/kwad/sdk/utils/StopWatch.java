// Stand-in for com.kwad.sdk.utils.StopWatch of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

import android.os.SystemClock;

/** Adds up the time (ms) between each start and pause. */
public class StopWatch {
    private long total;
    private long startedAt = -1;

    public void resumeOrStart() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** The ad was shown: the watch runs from now. */
    public void onShown() {
        resumeOrStart();
    }

    public void pause() {
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public float getElapsedTime() {
        return startedAt >= 0 ? total + SystemClock.elapsedRealtime() - startedAt : total;
    }
}
