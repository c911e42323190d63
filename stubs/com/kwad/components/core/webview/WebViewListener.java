// Stand-in for com.kwad.components.core.webview.WebViewListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview;

public interface WebViewListener {
    default boolean shouldHandleClose() { return false; }
    default boolean shouldHandleBack() { return false; }
    default void onRegisterJsHandlers(com.kwad.components.core.webview.JsRegistry p0, com.kwad.sdk.core.webview.AdWebViewParams p1) {}
    default void onPageLoadFinished() {}
    default void onPageLoadFailed(int p0, java.lang.String p1) {}
    default void onWebClose(com.kwad.sdk.commercial.model.WebCloseStatus p0) {}
    default void onJsRequest(com.kwad.components.core.webview.jshandler.JsInvoker.Request p0) {}
    default void onPageStateHandlerReady(com.kwad.components.core.webview.jshandler.JsPageStateHandler p0) {}
}
