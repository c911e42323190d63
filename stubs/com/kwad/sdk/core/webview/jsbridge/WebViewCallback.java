// Stand-in for com.kwad.sdk.core.webview.jsbridge.WebViewCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public interface WebViewCallback {
    default void handleRequest(com.kwad.sdk.core.JsonModel p0) {}
    default void onError(int p0, java.lang.String p1) {}
}
