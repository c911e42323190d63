// Stand-in for com.kwad.components.core.webview.event.WebViewEventList of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.event;

public class WebViewEventList {
    public static class WebViewEventListItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class WebViewEventOption extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
