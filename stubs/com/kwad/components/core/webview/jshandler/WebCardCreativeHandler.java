// Stand-in for com.kwad.components.core.webview.jshandler.WebCardCreativeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardCreativeHandler {
    public static class CreativeIdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
