// Stand-in for com.kwad.components.core.webview.jshandler.WebCardEventHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardEventHandler {
    public static class EventResult extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
