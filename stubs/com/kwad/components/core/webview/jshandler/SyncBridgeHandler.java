// Stand-in for com.kwad.components.core.webview.jshandler.SyncBridgeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class SyncBridgeHandler {
    public java.lang.String call(java.lang.String p0) { return null; }
    public java.lang.String getKey() { return null; }
}
