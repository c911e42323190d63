// Stand-in for com.kwad.components.core.webview.JsRegistry of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview;

public class JsRegistry {
    public void registerHandler(com.kwad.components.core.webview.jshandler.JsBackHandler p0) { }
}
