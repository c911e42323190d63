// Stand-in for com.kwad.components.ad.nativead.monitor.NativeAdMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.nativead.monitor;

public class NativeAdMonitor {
    public static class NativeReportMsg extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
