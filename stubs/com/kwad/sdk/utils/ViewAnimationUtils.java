// Stand-in for com.kwad.sdk.utils.ViewAnimationUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ViewAnimationUtils {
    public static void runTask(com.kwad.sdk.utils.ViewTask p0) { }
    public static void vibrate(android.content.Context p0, android.os.Vibrator p1, long p2) { }
    public static void runOnUiThreadDelay(com.kwad.sdk.utils.ViewTask p0, long p1) { }
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
    /** Runs the task on the main thread after the delay. */
    public static void runOnUiThreadDelay(java.lang.Runnable task, long delayMillis) { MAIN.postDelayed(task, delayMillis); }
    public static void runOnUiThread(com.kwad.sdk.utils.ViewTask p0) { }
    public static void postOnUiThreadDelayed(java.lang.Runnable p0, long p1) { }
    public static void removeCallbacks(java.lang.Runnable p0) { }
    public static void postTask(com.kwad.sdk.utils.ViewTask p0) { }
    public static void runOnUiThread(java.lang.Runnable p0) { }
    public static void postDelayed(com.kwad.sdk.utils.ViewTask p0, long p1) { }
    public static void post(java.lang.Runnable p0) { }
    public static void postDelayed(com.kwad.sdk.utils.ViewTask p0, int p1) { }
    public static void post(com.kwad.sdk.utils.ViewTask p0) { }
}
