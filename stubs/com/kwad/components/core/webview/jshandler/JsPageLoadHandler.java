// Stand-in for com.kwad.components.core.webview.jshandler.JsPageLoadHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class JsPageLoadHandler extends com.kwad.components.core.webview.jshandler.JsBackHandler {
    public static class Event {
        public int visibility;
    }
    public static class Callback {
        public void onPageLoad(com.kwad.components.core.webview.jshandler.JsPageLoadHandler.Event p0) {}
    }
    public JsPageLoadHandler(com.kwad.components.core.webview.jshandler.JsPageLoadHandler.Callback p0) { }
}
