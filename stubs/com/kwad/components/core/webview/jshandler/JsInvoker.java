// Stand-in for com.kwad.components.core.webview.jshandler.JsInvoker of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class JsInvoker {
    public static class Request {
    }
}
