// Stand-in for com.kwad.sdk.core.webview.AdWebViewParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview;

public class AdWebViewParams {
    public com.kwad.sdk.core.response.model.AdTemplate getAdTemplate() { return null; }
}
