// Stand-in for com.kwad.components.core.webview.jshandler.WebCardViewHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardViewHandler {
    public static class ViewInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
