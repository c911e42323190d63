/*
 * Gives the web view's JsBridge the first chance to answer each request. Only a TripWebview with a
 * bridge manager is asked; any other web view, a missing bridge, or a null answer lets the request
 * go on down the chain.
 */
package mivevan.android.unicorn.filter.impl;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.jsbridge.JsBridge;
import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.webview.TripWebview;

/**
 * Lets the page's JS bridge plugins answer a request first.
 */
public class BridgeInterceptRequestFilter implements RequestFilter {

    @Override
    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        if (webView instanceof TripWebview) {
            JsBridge bridge = ((TripWebview) webView).getJsBridgeManager();
            if (bridge != null) {
                // A null response means the bridge declined the request, so the code falls through
                // to the chain.
                WebResourceResponse response = bridge.shouldInterceptRequest(webView, request);
                if (response != null) {
                    return response;
                }
            }
        }
        return chain.doFilter(webView, request, chain);
    }
}
