// Stand-in for com.kwad.components.core.webview.jshandler.WebCardLiveStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardLiveStatusHandler {
    public static class LiveStatusInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
