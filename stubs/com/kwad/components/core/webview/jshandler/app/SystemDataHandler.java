// Stand-in for com.kwad.components.core.webview.jshandler.app.SystemDataHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler.app;

public class SystemDataHandler {
    public static class SystemDataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
