// Stand-in for com.kwad.components.core.webview.jshandler.WebCardCountdownHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardCountdownHandler {
    public static class CountdownInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
