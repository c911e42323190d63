// Stand-in for com.kwad.components.core.monitor.AdPlayMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.monitor;

public class AdPlayMonitor {
    private static com.kwad.components.core.monitor.AdPlayMonitor getInstanceInstance;
    public static synchronized com.kwad.components.core.monitor.AdPlayMonitor getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.core.monitor.AdPlayMonitor(); return getInstanceInstance; }
    public void onVideoPlaying(com.kwad.sdk.core.response.model.AdTemplate p0, long p1, int p2) { }
}
