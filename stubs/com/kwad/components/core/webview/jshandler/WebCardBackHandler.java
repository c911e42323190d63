// Stand-in for com.kwad.components.core.webview.jshandler.WebCardBackHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardBackHandler {
    public static class BackInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
