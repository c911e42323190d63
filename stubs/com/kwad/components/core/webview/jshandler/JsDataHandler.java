// Stand-in for com.kwad.components.core.webview.jshandler.JsDataHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class JsDataHandler {
    public static class JsDataInfo {
        public java.lang.String data;
    }
}
