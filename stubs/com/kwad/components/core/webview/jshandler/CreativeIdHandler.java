// Stand-in for com.kwad.components.core.webview.jshandler.CreativeIdHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class CreativeIdHandler {
    public static class CreativeIdInfo {
        public long creativeId;
    }
}
