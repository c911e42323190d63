// Stand-in for com.kwad.components.core.webview.event.WebViewEventInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.event;

public class WebViewEventInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
