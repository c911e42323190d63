// Stand-in for com.kwad.components.core.webview.jshandler.LiveStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class LiveStatusHandler {
    public static class LiveStatusInfo {
        public int showLiveStatus;
        public int showLiveStyle;
    }
}
