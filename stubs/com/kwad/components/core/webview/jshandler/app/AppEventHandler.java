// Stand-in for com.kwad.components.core.webview.jshandler.app.AppEventHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler.app;

public class AppEventHandler {
    public static class AppEventInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
