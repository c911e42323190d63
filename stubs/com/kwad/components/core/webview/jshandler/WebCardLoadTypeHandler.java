// Stand-in for com.kwad.components.core.webview.jshandler.WebCardLoadTypeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardLoadTypeHandler {
    public static class LoadTypeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
