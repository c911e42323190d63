// Stand-in for com.kwad.components.ad.splashscreen.monitor.SplashMonitorHolder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.monitor;

public class SplashMonitorHolder {
    private static com.kwad.components.ad.splashscreen.monitor.SplashMonitorHolder getInstanceInstance;
    public static synchronized com.kwad.components.ad.splashscreen.monitor.SplashMonitorHolder getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.ad.splashscreen.monitor.SplashMonitorHolder(); return getInstanceInstance; }
    public void recordClose(java.lang.Object p0) { }
}
