// Stand-in for com.kwad.components.core.webview.tachikoma.handler.ClickEventHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.handler;

public class ClickEventHandler {
    public interface Listener {
        default void onAdClick(java.lang.Object p0) { }
    }
}
