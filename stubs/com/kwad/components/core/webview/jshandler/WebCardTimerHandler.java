// Stand-in for com.kwad.components.core.webview.jshandler.WebCardTimerHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardTimerHandler {
    public static class TimerInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
