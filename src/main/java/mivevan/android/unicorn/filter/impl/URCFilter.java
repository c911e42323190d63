/*
 * Serves CDN requests from the resource cache when caching is enabled and a cached body file
 * exists, using the file's stream and a copy of its stored headers. Any miss or open failure hands
 * the request to the rest of the chain.
 */
package mivevan.android.unicorn.filter.impl;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.urc.CacheObject;
import mivevan.android.unicorn.urc.ConfigManager;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.util.UrlUtil;

/**
 * CDN resources that the resource cache (URC) holds are answered from their cached file, with
 * the headers stored beside it.
 */
public class URCFilter implements RequestFilter {

    @Override
    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        String url = request.getUrl() != null ? request.getUrl().toString() : null;
        // Both config checks must pass. With caching off, or for a URL that is not on the CDN, the
        // cache is never queried.
        if (url != null && ConfigManager.getInstance().enableCache() && ConfigManager.getInstance().isCdnUrl(url)) {
            CacheObject cacheObject = ResourceManager.getInstance().getCDNCache(url);
            // isFile() is false for a missing file or a directory, so FileInputStream is opened
            // only on a regular file.
            if (cacheObject != null && cacheObject.file != null && cacheObject.file.isFile()) {
                try {
                    String mimeType = UrlUtil.getMimeTypeFromExtension(UrlUtil.getFileExtensionFromUrl(url));
                    // The charset is fixed to UTF-8 whatever the cached type is. The open stream
                    // goes to the web view, which reads the body from it.
                    WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8",
                            new FileInputStream(cacheObject.file));
                    if (cacheObject.headers != null) {
                        // The response gets its own copy of the map, so later changes to either
                        // map don't reach the other.
                        response.setResponseHeaders(new HashMap<>(cacheObject.headers));
                    }
                    return response;
                } catch (IOException e) {
                    // A file that disappears between the check and the open ends up here. The
                    // failure is logged and the request goes on to the chain.
                    webView.getLogger().error("URCFilter", e.getMessage(), e);
                }
            }
        }
        return chain.doFilter(webView, request, chain);
    }
}
