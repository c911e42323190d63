// Stand-in for com.kwad.components.core.webview.jshandler.WebCardScrollHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardScrollHandler {
    public static class ScrollInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
