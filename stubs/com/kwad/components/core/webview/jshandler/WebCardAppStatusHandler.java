// Stand-in for com.kwad.components.core.webview.jshandler.WebCardAppStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardAppStatusHandler {
    public static class AppStatusInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
