// Stand-in for com.kwad.sdk.core.webview.jsbridge.model.WebRequestInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge.model;

public class WebRequestInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
