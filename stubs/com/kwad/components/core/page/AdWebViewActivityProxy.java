// Stand-in for com.kwad.components.core.page.AdWebViewActivityProxy of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.page;

public class AdWebViewActivityProxy {
    public static class PageParams {
        public static class Builder {
            public <R> R setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
            public <R> R setFromWebView(boolean p0) { return null; }
            public com.kwad.sdk.core.response.model.AdTemplate build() { return null; }
            public <R> R setReportEnabled(boolean p0) { return null; }
            public <R> R setPageSource(int p0) { return null; }
            public <R> R setTitle(java.lang.Object p0) { return null; }
        }
        public java.lang.Object getPageSource() { return null; }
        public java.lang.Object getPageScene() { return null; }
    }
    public static void launch(android.content.Context p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
}
