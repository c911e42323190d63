// Stand-in for com.kwad.components.core.webview.jshandler.WebCardLayoutHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardLayoutHandler {
    public static class LayoutInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
