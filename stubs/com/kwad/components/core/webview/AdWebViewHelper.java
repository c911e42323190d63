// Stand-in for com.kwad.components.core.webview.AdWebViewHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview;

public class AdWebViewHelper {
    public static class Builder {
        public <R> R setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
        public <R> R setUrl(java.lang.String p0) { return null; }
        public <R> R setWebView(com.kwad.sdk.core.webview.KsAdWebView p0) { return null; }
        public <R> R setContainer(android.view.ViewGroup p0) { return null; }
        public <R> R setWebViewListener(com.kwad.components.core.webview.WebViewListener p0) { return null; }
        public <R> R setExitListener(com.kwad.components.core.page.webbar.WebViewPagePresenter p0) { return null; }
        public <R> R setExtraWebViewListener(java.lang.Object p0) { return null; }
    }
    public void init(com.kwad.components.core.webview.AdWebViewHelper.Builder p0) { }
    public void destroy() { }
}
