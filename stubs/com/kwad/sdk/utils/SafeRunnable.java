// Stand-in for com.kwad.sdk.utils.SafeRunnable of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public interface SafeRunnable extends java.lang.Runnable {
    default void doTask() {}

    /** Runs doTask; a failure inside it is logged and goes no further. */
    @Override
    default void run() {
        try {
            doTask();
        } catch (Throwable throwable) {
            android.util.Log.w("SafeRunnable", throwable);
        }
    }
}
