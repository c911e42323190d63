// Stand-in for com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.monitor;

public class SplashMonitorInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo setStatus(int p0) { return null; }
    public <R> R setCreativeId(int p0) { return null; }
    public <R> R setErrorMsg(java.lang.String p0) { return null; }
    public com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo setLoadType(int p0) { return null; }
    public <R> R setBuriedPointOptimizeType(java.lang.Object p0) { return null; }
}
