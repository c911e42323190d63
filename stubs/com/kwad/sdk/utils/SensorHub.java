// Stand-in for com.kwad.sdk.utils.SensorHub of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class SensorHub {
    public interface FailedCallback {
        default void onFailed() {}
    }
    private static com.kwad.sdk.utils.SensorHub getInstanceInstance;
    public static synchronized com.kwad.sdk.utils.SensorHub getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.sdk.utils.SensorHub(); return getInstanceInstance; }
    public void registerListener(int p0, int p1, android.hardware.SensorEventListener p2, com.kwad.sdk.utils.SensorHub.FailedCallback p3) { }
    public void unregisterListener(android.hardware.SensorEventListener p0) { }
}
