// Stand-in for com.kwad.sdk.core.webview.bridge.listener.CloseListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.bridge.listener;

public interface CloseListener {
    default void onClose(com.kwad.sdk.commercial.model.WebCloseStatus p0) { }
}
