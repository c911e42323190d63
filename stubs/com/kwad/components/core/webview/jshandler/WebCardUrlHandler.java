// Stand-in for com.kwad.components.core.webview.jshandler.WebCardUrlHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardUrlHandler {
    public static class UrlInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
