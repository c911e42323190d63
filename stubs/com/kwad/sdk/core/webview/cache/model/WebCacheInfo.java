// Stand-in for com.kwad.sdk.core.webview.cache.model.WebCacheInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.cache.model;

public class WebCacheInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
