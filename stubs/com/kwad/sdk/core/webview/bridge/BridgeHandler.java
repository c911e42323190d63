// Stand-in for com.kwad.sdk.core.webview.bridge.BridgeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.bridge;

public interface BridgeHandler {
    default java.lang.String getKey() { return null; }
    default void handleJsCall(java.lang.String p0, com.kwad.sdk.core.webview.bridge.WebViewCallback p1) {}
    default void onDestroy() {}
    default void register(java.lang.String p0, com.kwad.sdk.core.webview.bridge.WebViewCallback p1) {}
}
