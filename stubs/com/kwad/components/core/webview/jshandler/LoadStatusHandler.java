// Stand-in for com.kwad.components.core.webview.jshandler.LoadStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class LoadStatusHandler {
    public interface Callback {
    }
    public LoadStatusHandler(android.content.Context p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
    public boolean handleLoad() { return false; }
    protected android.content.Context context;
}
