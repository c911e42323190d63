// Stand-in for com.kwad.sdk.core.webview.bridge.callback.WebCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.bridge.callback;

public interface WebCallback {
    default void onEvent(com.kwad.sdk.core.webview.bridge.message.WebMessage p0) {}
}
