package mivevan.android.unicorn.filter;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.unicorn.interfaces.IWebView;

/**
 * One step of the web view's request interception: it answers the request itself, or returns
 * chain.doFilter(...) to pass it on.
 */
public interface RequestFilter {
    WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain);
}
