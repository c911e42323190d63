// Stand-in for com.kwad.components.core.webview.tachikoma.jshandler.TkInsertScreenHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.jshandler;

public class TkInsertScreenHandler extends com.kwad.components.core.webview.jshandler.JsBackHandler {
    public TkInsertScreenHandler(com.kwad.components.core.webview.tachikoma.model.TkInsertScreenStrategy p0) { }
}
