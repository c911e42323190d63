// Stand-in for com.kwad.sdk.core.webview.jsbridge.BridgeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public interface BridgeHandler {
    default void handle(java.lang.String p0, com.kwad.sdk.core.webview.jsbridge.WebViewCallback p1) {}
    default void onDestroy() {}
    default java.lang.String getKey() { return null; }
}
