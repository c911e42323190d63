// Stand-in for com.kwad.components.core.webview.tachikoma.event.TkEventDispatcher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.event;

public class TkEventDispatcher {
    public static class EventData {
        public int type;
        public int code;
        public java.lang.Object message;
    }
    public interface EventListener {
        default void onEvent(com.kwad.components.core.webview.tachikoma.event.TkEventDispatcher.EventData p0) {}
    }
}
