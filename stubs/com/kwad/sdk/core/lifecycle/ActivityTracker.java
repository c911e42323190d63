// Stand-in for com.kwad.sdk.core.lifecycle.ActivityTracker of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.lifecycle;

public class ActivityTracker {
    public static <R> R getInstance() { return null; }
    public static void registerListener(com.kwad.sdk.core.lifecycle.ActivityListener p0) { }
    public static void unregisterListener(com.kwad.sdk.core.lifecycle.ActivityListener p0) { }
    public static void init() { }
    public static android.app.Activity getTopActivity() { return null; }
    public static boolean isMonitorDisabled() { return false; }
    public static boolean isBackground() { return false; }
    public static boolean isForeground() { return false; }
}
