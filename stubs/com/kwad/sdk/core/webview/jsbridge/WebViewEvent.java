// Stand-in for com.kwad.sdk.core.webview.jsbridge.WebViewEvent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public class WebViewEvent {
    public static class WebViewEventItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
