// Stand-in for com.kwad.sdk.core.webview.jsbridge.listener.WebCardCloseListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge.listener;

public interface WebCardCloseListener {
    default void onCardClose(com.kwad.sdk.core.webview.jsbridge.model.WebCardCloseData p0) {}
}
