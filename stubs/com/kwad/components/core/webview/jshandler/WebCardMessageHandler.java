// Stand-in for com.kwad.components.core.webview.jshandler.WebCardMessageHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardMessageHandler {
    public static class ChildInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class MessageInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
