// Stand-in for com.kwad.components.core.webview.jshandler.WebCardProgressHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardProgressHandler {
    public static class ProgressInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class ProgressResult extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
