package mivevan.android.unicorn.filter;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.unicorn.interfaces.IWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The request filters of one web request, run in the order added. Each doFilter call runs the
 * next filter; past the last one the request is not intercepted (null).
 */
public class FilterChain {

    private final List<RequestFilter> filters = new ArrayList<>();
    private int position;

    public void addFilter(RequestFilter filter) {
        filters.add(filter);
    }

    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        if (position >= filters.size()) {
            return null;
        }
        RequestFilter next = filters.get(position++);
        return next.doFilter(webView, request, this);
    }
}
