/*
 * Answers WebView requests from the FCache resource cache when the fcacheSwitch debug setting is
 * on, which is the default. doFilter builds a cache request with a referer for subresources and
 * the page's spm-cnt tag, then asks the cache synchronously. On a hit it wraps the result, reports
 * load time and a cache key to the track adapter, and logs the load. When the resource must first
 * be downloaded, it starts an async load and blocks up to 10 seconds for it. Any case that yields
 * no response goes to the next filter in the chain.
 */
package mivevan.android.unicorn.filter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.ut.mini.UTAnalytics;

import mivevan.android.common.utils.SignWorker;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.FCacheRequest;
import mivevan.android.fcache.FCacheResourceResponse;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.download.LazyDownloadException;
import mivevan.android.fcache.listener.OnLoadListener;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.RequestFilter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FCacheFilter implements RequestFilter {
    /**
     * The source of cached resources for every request this filter handles; it is set once in the
     * constructor.
     */
    private FCache cache;

    public FCacheFilter(FCache fCache) {
        this.cache = fCache;
    }

    /**
     * Builds a load report only for cache hits, in the form key,cost,status,length. For example,
     * key m1, 12 ms, status 200 and 1024 bytes give m1,12,200,1024. A miss returns null, and that
     * null is still passed to the tracker.
     */
    private static String buildCacheKey(FCacheResourceResponse fcacheResp, long cost, final String url) {
        String fcacheLoadReport = null;
        //命中cache
        if (fcacheResp.isCacheHit()) {
            String key = buildFCacheKeyString(url);
            fcacheLoadReport = String.format("%s,%d,%d,%d", key, cost, fcacheResp.getStatusCode(), fcacheResp.getContentLength());
        }
        return fcacheLoadReport;
    }

    private static String buildFCacheKeyString(String url) {

        String key = null;
        try {
            // Takes the _fli_mod_key value up to the next &, so ...?_fli_mod_key=m1&x=2 gives m1.
            // idx must be positive, so a marker at position 0 is ignored.
            int idx = url.indexOf("_fli_mod_key=");
            if (idx > 0) {
                key = url.substring(idx + "_fli_mod_key=".length()).split("[&]")[0];
            }
        } catch (Exception e) {
            UniApi.getLogger().e("buildCacheKey", url, e);
        }
        // When no key was found, or the extraction threw, the lower-case MD5 of the whole URL is
        // used instead.
        if (TextUtils.isEmpty(key)) {
            key = SignWorker.md5(url).toLowerCase();
        }
        return key;
    }


    private String getSpmCnt(Context context) {
        // Reads the current page's spm-cnt property from the analytics tracker for the given
        // context; it returns null when that property is absent.
        Map<String, String> pro = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(context);
        if(pro.containsKey("spm-cnt")) {
            return pro.get("spm-cnt");
        }
        return null;
    }

    @Override
    public WebResourceResponse doFilter(IWebView iWebView, WebResourceRequest request, FilterChain filterChain) {
        WebResourceResponse response = null;
        // The cast requires the view to be a TripWebview; any other IWebView makes this line
        // throw. startTime is taken before the switch check, so the reported cost covers the whole
        // lookup.
        TripWebview  webView = (TripWebview) iWebView;
        long startTime = System.currentTimeMillis();
        boolean enableFcache= H5Utils.getDebugBooleanConfig("fcacheSwitch",true);
        if ( enableFcache ){
            String url = request.getUrl().toString();

            // 子资源带上 Referer，缺省时使用当前页面地址
            String referer = null;
            // A referer is set only when the request path differs from the page path, ignoring
            // queries, so the page document itself is requested with a null referer. A subresource
            // without a Referer header uses the page URL instead.
            if (!TextUtils.equals(H5Utils.getUrlWithoutQuery(webView.getUrl()), H5Utils.getUrlWithoutQuery(url))) {
                Map<String, String> headers = request.getRequestHeaders();
                if (headers != null) {
                    referer = headers.get("Referer");
                    if (TextUtils.isEmpty(referer)) {
                        referer = webView.getUrl();
                    }
                } else {
                    referer = webView.getUrl();
                }
            }
            FCacheRequest fcacheRequest = new FCacheRequest(FCacheRequest.Source.WEBVIEW, url, referer);

            try {
                // Only LazyDownloadException is caught below. Any other exception from the tag
                // lookup or loadResource propagates out of this method.
                fcacheRequest.setTag(getSpmCnt(webView.getContext()));
                final FCacheResourceResponse fcacheResp = cache.loadResource(fcacheRequest);
                if (fcacheResp != null) {
                    response = new WebResourceResponse(fcacheResp.getMimeType(), fcacheResp.getEncoding(), fcacheResp.getInputStream());
                    response.setResponseHeaders(fcacheResp.getHeaders());
                    long cost = System.currentTimeMillis() - startTime; //开始加载到拿到数据消耗的时间
                    // Both reporting and the debug log need a track adapter; with none, the hit is
                    // still served but neither happens.
                    if (webView.getTrackAdapter() != null) {
                        String cacheKeyString =
                                buildCacheKey(fcacheResp, cost, url);
                        webView.getTrackAdapter().callFCacheLoad(url, cost, fcacheResp.getCachePackageName(), fcacheResp.getCachePackageVersion(), cacheKeyString);
                        if ( webView.getDebugHelper() != null ){
                            webView.getDebugHelper().logResourceLoad(url, 1, String.format("%s:%s", fcacheResp.getCachePackageName(), fcacheResp.getCachePackageVersion()));
                        }
                    }
                }  else {
                    if ( webView.getDebugHelper() != null ){
                        webView.getDebugHelper().logResourceLoad(url, 0,"NO_RESPONSE");
                    }
                }
            } catch (LazyDownloadException e) {
                // 资源需懒下载，同步等待下载结果，最多 10 秒
                try {
                    // The placeholder is returned only after the listener has filled it or marked
                    // it 404, on whatever thread loadAsync calls back from. The latch lets this
                    // thread wait for that to happen.
                    final CountDownLatch latch = new CountDownLatch(1);
                     final WebResourceResponse pendingResponse = new WebResourceResponse(null, null, null);
                    response = pendingResponse;
                    final String finalUrl = url;
                    cache.loadAsync(fcacheRequest, new OnLoadListener() {
                        @Override
                        public void onStart(PackagesConfig.App app) {
                            H5Utils.showProgressDialog(webView.getContext());
                        }

                        @Override
                        public void onFinish(PackagesConfig.App app, FCacheResourceResponse fcacheResponse) {
                            H5Utils.dismissProgressDialog(webView.getContext());
                            if (fcacheResponse != null) {
                                pendingResponse.setMimeType(fcacheResponse.getMimeType());
                                pendingResponse.setEncoding(fcacheResponse.getEncoding());
                                pendingResponse.setResponseHeaders(fcacheResponse.getHeaders());
                                pendingResponse.setData(fcacheResponse.getInputStream());
                                if ( webView.getDebugHelper() != null ){
                                    webView.getDebugHelper().logResponse(finalUrl,pendingResponse);
                                    webView.getDebugHelper().logResourceLoad(finalUrl, 1, String.format("%s:%s", fcacheResponse.getCachePackageName(), fcacheResponse.getCachePackageVersion()));
                                }
                            } else {
                                pendingResponse.setStatusCodeAndReasonPhrase(404, "");
                                if ( webView.getDebugHelper() != null ){
                                    webView.getDebugHelper().logResourceLoad(finalUrl, 404,"NO_RESPONSE");
                                }
                            }
                            // Counting down only after the fields are set means the waiting thread
                            // sees them once await returns true.
                            latch.countDown();
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            H5Utils.dismissProgressDialog(webView.getContext());
                            pendingResponse.setStatusCodeAndReasonPhrase(404, errorMsg);
                            latch.countDown();
                        }
                    });
                    // Blocks the request thread for at most 10 seconds. A timeout, or the 404 set
                    // by either failure path, discards the placeholder so the chain handles the
                    // request. A callback that arrives late may still fill the discarded object.
                    boolean finished = latch.await(10, TimeUnit.SECONDS);
                    if (!finished || pendingResponse.getStatusCode() != 200) {
                        response = null;
                    }
                } catch (Throwable e1) {
                    webView.getLogger().error("syncLoadFCacheLazyResource", e1.getMessage(), e1);
                    response = null;
                }
            }
        }

        // A null response goes to the next filter. That happens when the switch is off, when the
        // cache returns nothing, or when a lazy load fails.
        return response != null ? response : filterChain.doFilter(iWebView,request, filterChain);
    }
}
