// Stand-in for com.kwad.components.core.webview.jshandler.WebCardActionHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardActionHandler {
    public static class ActionInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
