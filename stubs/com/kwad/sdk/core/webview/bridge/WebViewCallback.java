// Stand-in for com.kwad.sdk.core.webview.bridge.WebViewCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.bridge;

public interface WebViewCallback {
    default void onSuccess(com.kwad.components.core.webview.tachikoma.model.TkIndexConfig p0) { }
    default <R> R onSuccess(java.lang.Object p0) { return null; }
}
