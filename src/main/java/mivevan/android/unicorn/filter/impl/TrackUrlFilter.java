package mivevan.android.unicorn.filter.impl;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.webview.TripWebview;

/**
 * Records each request that reaches the network-side filters in the page's debug log (when the
 * inspector is on), so the loads of a page can be followed; the request goes on unchanged.
 */
public class TrackUrlFilter implements RequestFilter {

    @Override
    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        WebResourceResponse response = chain.doFilter(webView, request, chain);
        if (webView instanceof TripWebview && ((TripWebview) webView).getDebugHelper() != null
                && request.getUrl() != null) {
            ((TripWebview) webView).getDebugHelper().logResourceLoad(request.getUrl().toString(),
                    response != null ? 1 : 0, response != null ? "" : "NETWORK");
        }
        return response;
    }
}
