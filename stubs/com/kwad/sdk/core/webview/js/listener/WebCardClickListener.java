// Stand-in for com.kwad.sdk.core.webview.js.listener.WebCardClickListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.js.listener;

public interface WebCardClickListener {
}
