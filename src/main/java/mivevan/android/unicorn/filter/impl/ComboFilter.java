/*
 * Serves combo resource URLs from a local combo cache, but only when the feature is enabled, the
 * URL has the combo form and the view is a TripWebview. The public doFilter checks those three
 * conditions, and the private overload builds a response from the cached headers and text. When
 * there is no cached entry or a condition fails, the request goes to the next filter in the chain.
 */
package mivevan.android.unicorn.filter.impl;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.urc.ComboCacheObject;
import mivevan.android.unicorn.urc.ConfigManager;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.util.UrlUtil;
import mivevan.android.unicorn.webview.TripWebview;

import java.io.ByteArrayInputStream;

import app.util.SubstringHelper;

/**
 * combo 过滤器
 */
public class ComboFilter implements RequestFilter {



    @Override
    public WebResourceResponse doFilter(IWebView pWebView, WebResourceRequest webResourceRequest, FilterChain chain){
        String  url = webResourceRequest.getUrl().toString();
        //开启了combo 缓存，且url符合combo 格式
        boolean enableComboCache = ConfigManager.getInstance().enableComboCache();
        boolean isComboUrl = ConfigManager.getInstance().isComboUrl( url );
        if ( enableComboCache && isComboUrl && pWebView instanceof TripWebview){
            TripWebview webView = ( TripWebview) pWebView;
            WebResourceResponse response = doFilter( webView, url);
            // A null from the overload means no cache entry was found, and it also falls through
            // to the chain.
            if ( response != null ){
                return response;
            }

        }
        return chain.doFilter( pWebView, webResourceRequest, chain);
    }

    /**
     * 处理combo 资源
     */
    private WebResourceResponse doFilter(TripWebview webView, String url){
                WebResourceResponse response = null ;
                ComboCacheObject cache = ResourceManager.getInstance().loadComboCache(url) ;
                if ( cache!= null  ){
                    String mimetype = null ;
                    String charset = null ;
                    String contentType = null ;
                    // The lookup tries Content-Type first, then content-type. With neither, the
                    // MIME type is guessed from the URL's file extension and charset stays null.
                    if ( cache.headers.containsKey("Content-Type")){
                        contentType = cache.headers.get("Content-Type");
                    }else  if( cache.headers != null &&  cache.headers.containsKey("content-type")){
                        contentType = cache.headers.get("content-type");
                    }
                    if (contentType != null  ) {
                        // Example: text/javascript; charset=utf-8 yields MIME type text/javascript
                        // and a charset read from the text after charset=. A value with no
                        // semicolon is only trimmed.
                        if( contentType.indexOf(";") >0) {
                            mimetype = contentType.substring(0, contentType.indexOf(";"));
                        } else {
                            mimetype = contentType.trim();
                        }
                        if (contentType.indexOf("charset=") > 0) {
                            charset = SubstringHelper.substringAfter(contentType ,"charset=",8);
                        }
                    }else{
                        mimetype = UrlUtil.getMimeTypeFromExtension(UrlUtil.getFileExtensionFromUrl(url));

                    }
                    //强制修改cache-control
                    cache.headers.remove("Cache-Control");
                    // Together with the removal above, this leaves a single lower-case no-store
                    // directive, so the WebView is told not to store the response. The edit is
                    // made to the cache object's own header map.
                    cache.headers.put("cache-control","no-store");
                    // The body is the cached string encoded with the platform default charset,
                    // whatever charset was parsed above.
                    response = new WebResourceResponse(mimetype, charset, new ByteArrayInputStream(cache.data.getBytes()));
                    response.setResponseHeaders(cache.headers);

                    if ( webView != null && webView.getDebugHelper() != null ){
                        // Reports 1 when the entry came from cache and 0 otherwise.
                        webView.getDebugHelper().logResourceLoad(url, cache.fromCache?1:0,"");
                    }

            }

      return response ;
    }


}
