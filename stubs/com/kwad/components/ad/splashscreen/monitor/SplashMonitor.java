// Stand-in for com.kwad.components.ad.splashscreen.monitor.SplashMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.monitor;

public class SplashMonitor {
    private static com.kwad.components.ad.splashscreen.monitor.SplashMonitor getInstanceInstance;
    public static synchronized com.kwad.components.ad.splashscreen.monitor.SplashMonitor getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.ad.splashscreen.monitor.SplashMonitor(); return getInstanceInstance; }
    public void recordWebEvent(java.lang.Object p0, java.lang.String p1) { }
    public void recordWebError(java.lang.Object p0, java.lang.String p1) { }
    /** Reports a playback event to the ad service: it is not reached here, so nothing is sent. */
    /** Image load reports go to the ad service: it is not reached here, so nothing is sent. */
    public static void reportImageLoadStart(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int pageType, int reportType) { }
    public static void reportImageLoadSuccess(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int pageType, int reportType, int sourceType, long loadDuration, long sinceShow) { }
    public static void reportImageLoadFailed(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int pageType, int reportType, int sourceType, long loadDuration, long sinceShow) { }
    public void reportPlayback(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int pageType, int event, int position, long elapsed, long sinceShow) { }
}
