// Stand-in for com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.monitor;

public class SplashWebMonitorInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
