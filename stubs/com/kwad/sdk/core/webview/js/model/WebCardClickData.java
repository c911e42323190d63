// Stand-in for com.kwad.sdk.core.webview.js.model.WebCardClickData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.js.model;

public class WebCardClickData {
}
