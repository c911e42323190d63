// Stand-in for com.kwad.components.core.webview.jshandler.JsPayloadHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class JsPayloadHandler {
    public static class JsPayloadInfo {
        public java.lang.String data;
    }
}
