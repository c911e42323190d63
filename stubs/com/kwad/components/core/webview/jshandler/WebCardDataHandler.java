// Stand-in for com.kwad.components.core.webview.jshandler.WebCardDataHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardDataHandler {
    public static class JsDataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
