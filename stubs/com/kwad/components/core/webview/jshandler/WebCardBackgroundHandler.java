// Stand-in for com.kwad.components.core.webview.jshandler.WebCardBackgroundHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardBackgroundHandler {
    public static class BackgroundInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
