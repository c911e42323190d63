// Stand-in for com.kwad.components.core.webview.jshandler.WebCardQueryHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardQueryHandler {
    public static class QueryInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
