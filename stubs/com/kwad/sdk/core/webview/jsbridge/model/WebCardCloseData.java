// Stand-in for com.kwad.sdk.core.webview.jsbridge.model.WebCardCloseData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge.model;

public class WebCardCloseData {
}
