// Stand-in for com.kwad.components.core.webview.jshandler.WebCardTouchHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardTouchHandler {
    public static class TouchInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
