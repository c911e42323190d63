// Stand-in for com.kwad.sdk.core.webview.page.listener.PageCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.page.listener;

public interface PageCallback {
}
