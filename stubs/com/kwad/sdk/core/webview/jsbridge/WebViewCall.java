// Stand-in for com.kwad.sdk.core.webview.jsbridge.WebViewCall of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public class WebViewCall {
    public static class WebViewCallItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
