// Stand-in for com.kwad.components.core.webview.jshandler.WebCardPayloadHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardPayloadHandler {
    public static class JsPayloadInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
