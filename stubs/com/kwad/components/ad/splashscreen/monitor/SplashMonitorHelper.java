// Stand-in for com.kwad.components.ad.splashscreen.monitor.SplashMonitorHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.monitor;

public class SplashMonitorHelper {
    public static void prepare() { }
}
