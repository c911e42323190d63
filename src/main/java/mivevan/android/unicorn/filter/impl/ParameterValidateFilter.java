package mivevan.android.unicorn.filter.impl;

import android.net.Uri;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;

import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;

/**
 * Checks the request before any cache is asked: a web request (http or https) without a host
 * can't be answered by anyone and gets an empty reply at once; others go on.
 */
public class ParameterValidateFilter implements RequestFilter {

    @Override
    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        Uri uri = request.getUrl();
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        if (web && (uri.getHost() == null || uri.getHost().isEmpty())) {
            webView.getLogger().w("ParameterValidateFilter", "request without host: %s", uri);
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return chain.doFilter(webView, request, chain);
    }
}
