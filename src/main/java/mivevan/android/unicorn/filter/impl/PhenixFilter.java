package mivevan.android.unicorn.filter.impl;

import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.Phenix;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.UrlUtil;

/**
 * Images the app's image library already holds on disk (for example those prefetched for the
 * page) are answered from there instead of the network.
 */
public class PhenixFilter implements RequestFilter {

    @Override
    public WebResourceResponse doFilter(IWebView webView, WebResourceRequest request, FilterChain chain) {
        String url = request.getUrl() != null ? request.getUrl().toString() : null;
        if (url != null && UrlUtil.isPicture(url)) {
            ResponseData data = Phenix.instance().fetchDiskCache(null, url, 0, true);
            if (data != null && data.inputStream != null) {
                String mimeType = UrlUtil.getMimeTypeFromExtension(UrlUtil.getFileExtensionFromUrl(url));
                return new WebResourceResponse(mimeType, null, data.inputStream);
            }
        }
        return chain.doFilter(webView, request, chain);
    }
}
