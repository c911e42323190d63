// Stand-in for com.kwad.components.core.webview.jshandler.WebCardVisibilityHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardVisibilityHandler {
    public static class VisibilityInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
