package mivevan.android.unicorn.filter.impl;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;

import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.webview.TripWebview;

/**
 * The page's own say first: a request its request intercept takes over is answered empty, so the
 * web view does not fetch it.
 */
public class CustomFilter implements RequestFilter {

    @Override
    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        if (webView instanceof TripWebview && request.getUrl() != null) {
            TripWebview tripWebview = (TripWebview) webView;
            if (tripWebview.getRequestIntercept() != null
                    && tripWebview.getRequestIntercept().shouldInterceptRequest(request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
            }
        }
        return chain.doFilter(webView, request, chain);
    }
}
