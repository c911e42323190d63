// Stand-in for com.kwad.components.ad.fullscreen.FullScreenMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.fullscreen;

public class FullScreenMonitor {
    public static class FullScreenInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
