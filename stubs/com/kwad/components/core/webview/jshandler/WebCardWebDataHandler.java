// Stand-in for com.kwad.components.core.webview.jshandler.WebCardWebDataHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardWebDataHandler {
    public static class WebDataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
