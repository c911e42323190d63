// Stand-in for com.kwad.sdk.core.webview.client.KsAdWebViewClient of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.client;

public class KsAdWebViewClient extends android.webkit.WebViewClient {
    /** The id under which this page's load steps are recorded. */
    protected java.lang.String mUniqueId;
    public static class ClientConfig {
        public void applyDefaults() { }
        public <R> R setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
        public <R> R setDeepLinkEnabled(boolean p0) { return null; }
        public boolean isDeepLinkEnabled() { return false; }
        public boolean isOpenAppEnabled() { return false; }
    }
    public static int openDeepLink(com.kwad.sdk.core.webview.client.KsAdWebViewClient.ClientConfig p0, java.lang.String p1) { return 0; }
    @java.lang.Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView p0, java.lang.String p1) { return false; }
    public <R> R setClientConfig(java.lang.Object p0) { return null; }
}
