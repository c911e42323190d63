// Stand-in for com.kwad.sdk.utils.CommonUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class CommonUtils {
    public static void runOnUiThread(com.kwad.sdk.utils.SafeRunnable p0) { }
    public static void removeCallbacks(java.lang.Runnable p0) { }
    public static void postDelayed(java.lang.Runnable p0, java.lang.Object p1) { }
    public static void vibrate(java.lang.Object p0, android.os.Vibrator p1, long p2) { }
    public static <R> R cancelVibrate(java.lang.Object p0, android.os.Vibrator p1) { return null; }
}
