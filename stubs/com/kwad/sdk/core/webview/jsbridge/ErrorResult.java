// Stand-in for com.kwad.sdk.core.webview.jsbridge.ErrorResult of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public class ErrorResult {
    public ErrorResult(int p0, java.lang.String p1) { }
    public <R> R toJson() { return null; }
}
