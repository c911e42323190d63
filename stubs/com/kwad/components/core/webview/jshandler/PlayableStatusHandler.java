// Stand-in for com.kwad.components.core.webview.jshandler.PlayableStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class PlayableStatusHandler {
    public interface Listener {
        default void onDestroy() {}
        default void onStatusChanged(com.kwad.components.core.webview.jshandler.PlayableStatusHandler.Status p0) {}
    }
    public static class Status {
    }
}
