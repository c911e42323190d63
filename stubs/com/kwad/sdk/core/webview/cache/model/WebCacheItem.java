// Stand-in for com.kwad.sdk.core.webview.cache.model.WebCacheItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.cache.model;

public class WebCacheItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
