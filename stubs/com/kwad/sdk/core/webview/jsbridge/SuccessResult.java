// Stand-in for com.kwad.sdk.core.webview.jsbridge.SuccessResult of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public class SuccessResult {
    public SuccessResult(com.kwad.sdk.core.JsonModel p0) { }
    public <R> R toJson() { return null; }
}
