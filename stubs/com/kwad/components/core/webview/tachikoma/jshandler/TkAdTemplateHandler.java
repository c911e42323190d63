// Stand-in for com.kwad.components.core.webview.tachikoma.jshandler.TkAdTemplateHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.jshandler;

public class TkAdTemplateHandler extends com.kwad.components.core.webview.jshandler.JsBackHandler {
    public TkAdTemplateHandler(com.kwad.sdk.core.webview.AdWebViewParams p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
}
