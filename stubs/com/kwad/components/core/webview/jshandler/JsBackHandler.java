// Stand-in for com.kwad.components.core.webview.jshandler.JsBackHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class JsBackHandler {
    public void dispatchBack() { }
    public static class Callback {
        public void onReady() {}
    }
    public JsBackHandler(com.kwad.components.core.webview.jshandler.JsBackHandler.Callback p0) { }
    public JsBackHandler() { }
}
