// Stand-in for com.kwad.sdk.core.webview.jsbridge.model.WebResultInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge.model;

public class WebResultInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
