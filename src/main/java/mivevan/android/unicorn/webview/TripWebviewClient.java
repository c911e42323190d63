/*
 * Connects a TripWebview's WebView callbacks to the app's loading, error, caching and routing
 * logic. onPageStarted and onPageFinished inject the bridge script, notify adapters and time each
 * load, firing at most one WV.Loaded event per started page; the error callbacks feed the track
 * and error adapters. shouldInterceptRequest runs each http(s) resource request through a filter
 * chain built per request, sharing one lazily built FCache. shouldOverrideUrlLoading decides
 * whether a navigation is handled natively or loaded by the WebView. In debuggable builds the
 * client also intercepts network SDK requests to fill debug resource records. Shared state is the
 * page-timing fields and one pending delayed alarm.
 */
package mivevan.android.unicorn.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.zenvelix.thunderbird.ThunderBird;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.fcache.FCache;
import mivevan.android.h5inspector.model.AtsResource;
import mivevan.android.router.Anim;
import mivevan.android.router.PageType;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.filter.FilterChain;
import mivevan.android.unicorn.filter.impl.AliUserGWFilter;
import mivevan.android.unicorn.filter.impl.BridgeInterceptRequestFilter;
import mivevan.android.unicorn.filter.impl.ComboFilter;
import mivevan.android.unicorn.filter.impl.CustomFilter;
import mivevan.android.unicorn.filter.impl.FCacheFilter;
import mivevan.android.unicorn.filter.impl.ParameterValidateFilter;
import mivevan.android.unicorn.filter.impl.PhenixFilter;
import mivevan.android.unicorn.filter.impl.TrackUrlFilter;
import mivevan.android.unicorn.filter.impl.URCFilter;
import mivevan.android.unicorn.monitor.MonitorUtils;
import mivevan.android.unicorn.urc.CacheManifest;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.util.ConfigHelper;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.NavgationbarHelper;
import mivevan.android.unicorn.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import app.util.ExceptionMessageAppender;
import app.util.StringBuilderFactory2;
import app.util.StringPair;

/**
 * Serves two callers: the WebView delivers page and resource callbacks, and, only when
 * H5Utils.isDebugable() is true, InterceptorManager routes network requests through intercept().
 * Every callback reads its collaborators (logger, adapters, debug helper) from the wrapped
 * TripWebview at call time, so adapters attached after construction are still used.
 */
public class TripWebviewClient extends WebViewClient implements Interceptor {
    /**
     * Bound to the looper of the thread that builds this client, so the delayed override-failure
     * alarm posted in shouldOverrideUrlIntercept runs on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * At most one delayed failure alarm is pending at a time; a newer miss replaces it and a later
     * successful match cancels it.
     */
    private Runnable pendingOverrideTask;
    /**
     * Created by the first http(s) request in shouldInterceptRequest using double-checked locking;
     * volatile so a thread that skips the lock sees a fully built instance, and the same cache is
     * handed to every FCacheFilter afterwards.
     */
    private volatile FCache cache;
    private TripWebview webview;
    /**
     * Set in onPageStarted; zero means no start is pending, which blocks the WV.Loaded report.
     * Both timing fields are reset to zero at the end of every onPageFinished.
     */
    private long pageStartTime = 0;
    private long pageFinishTime = 0;
    /**
     * Limits WV.Loaded to one event per started page even when onPageFinished fires more than
     * once.
     */
    private boolean loadEventReported = false;

    /**
     * The debug-only registration done here is undone only by destory(), which checks the same
     * flag, so add and remove stay paired.
     */
    public TripWebviewClient(TripWebview webview) {
        this.webview = webview;
        if (H5Utils.isDebugable()) {
            InterceptorManager.addInterceptor(this);
        }
    }
    /**
     * Runs after every finished page, but only when the WebView has no UC extension and the
     * inject_wpk switch is on. The script appends a deferred script tag to document.head; on its
     * load event it builds a reporter with the bid from H5Utils.getWpkBid, stores it on
     * window.__wpk and calls installAll, logging to the console if that throws.
     */
    private void injectWpkScript() {
        if(webview.getUCExtension() == null) {
            if(H5Utils.getBoolean("inject_wpk", false)) {
                String util = "__wpk";
                String checkScript = "";
                checkScript += ";(function(){"
                        + "var a=document.createElement(\"script\");" + "a.defer=" + true + ";"
                        + "a.src=\"https://g.alicdn.com/woodpeckerx/jssdk??wpkReporter.js\";"
                        + "a.addEventListener" + "(\"load\",function(){try{window." + util + "=new window.wpkReporter({bid:\"" + H5Utils.getWpkBid(webview.getContext()) + "\"});"
                        + "" + util + ".installAll()}" + "catch(b){console.error(\"init wpk failed for:\",b)}"
                        + "},"
                        + false
                        + ");" + "document.head.appendChild(a)" + "})();";

                // The script's result is not needed, so no callback is passed.
                webview.evaluateJavascript(checkScript, null);
            }
        }
    }

    public void destory() {
        // 销毁时移除拦截器
        if (H5Utils.isDebugable()) {
            InterceptorManager.removeInterceptor(this);
        }
    }

    /**
     * Computed from the two timing fields as they stand at call time; onPageFinished zeroes both
     * before it returns.
     */
    public long getPageloadTime() {
        return pageFinishTime - pageStartTime;
    }

    /**
     * Used for non-standard schemes from shouldOverrideUrlLoading. An external_jump alarm with the
     * current page URL minus its query and the target URL is sent through monitorAlarmCommitFailed
     * before the activity is started, so it is counted even when no app handles the intent.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context; any failure, such as
     * ActivityNotFoundException, is only logged.
     */
    public void gotoUriIntent(String url) {
        try {
            JSONObject params = new JSONObject();
            params.put("pageUrl", H5Utils.getUrlWithoutQuery(webview.getUrl()));
            params.put("jumpUrl", url);
            MonitorUtils.addSpm(webview.getContext(), params);
            MonitorUtils.monitorAlarmCommitFailed(webview.getLogger(), "external_jump", "-1", "", params);

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            webview.getContext().startActivity(intent);
        } catch (Exception e) {
            webview.getLogger().logException("gotoUriIntent", url, e);
        }
    }

    /**
     * Each callback first forwards to chain.callback() so the original requester gets unchanged
     * results; the debug bookkeeping runs afterwards and only fills AtsResource entries the debug
     * helper can find by request URL.
     */
    @Override
    public Future intercept(final Chain chain) {
        // 继续请求链，并在回调中记录调试信息
        return chain.proceed(chain.request(), new Callback() {
            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                chain.callback().onResponseCode(code, headers);
                // 在这里处理响应头信息
                if (webview.getDebugHelper() == null) {
                    return;
                }
                // Holds the request URL string, which is the lookup key for the debug resource.
                String jsonData = chain.request().getUrlString();
                AtsResource resource = webview.getDebugHelper().findResource(jsonData);
                //设置响应头
                if (resource != null) {
                    resource.responseHeaders = H5Utils.convertNetworkSdkHeader(headers);
                }
            }

            @Override
            public void onDataReceiveSize(int total, int delta, ByteArray buffer) {
                chain.callback().onDataReceiveSize(total, delta, buffer);
            }

            @Override
            public void onFinish(DefaultFinishEvent event) {
                chain.callback().onFinish(event);
                // 在这里处理响应体信息
                if (webview.getDebugHelper() != null) {
                    Request originRequest = event.request;
                    if (originRequest != null) {
                        String urlString = originRequest.getUrlString();
                        AtsResource resource = webview.getDebugHelper().findResource(urlString);
                        if(resource != null) {
                            // dataSize comes from the response statistics' contentLength, and
                            // endTime is stamped when the request finishes, after onResponseCode
                            // has already stored the headers.
                            resource.dataSize = event.rs.contentLength;
                            resource.endTime = System.currentTimeMillis();
                            resource.statusCode = event.getHttpCode();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Always resends a form submission when the page is reloaded, without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // Steps in order: record the URL on the TripWebview, re-inject the bridge script if
            // needed, mark the page finished, notify the load-state and track adapters, inject the
            // monitoring script, then report load timing.
            webview.getLogger().d("onPageFinished", url);
            if (view instanceof TripWebview) {
                ((TripWebview) view).setCurrentUrl(url, "onPageFinished");
            }
            // On non-UC WebViews the bridge script is already injected in onPageStarted; the check
            // re-runs it only when window.methodChannel is absent. evaluateJavascript yields the
            // expression result as a string, so anything other than "true", including null,
            // triggers re-injection.
            if (!webview.isSupportUC()) {
                String checkMethodChannel = "typeof window.methodChannel !== 'undefined' && typeof window.methodChannel.call == 'function'";
                webview.evaluateJavascript(checkMethodChannel, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        webview.getLogger().d("onPageFinished", StringPair.concatPair("check methodChannel:", value));
                        if (!Boolean.parseBoolean(value)) {   //若不存在 methodChannel 对象，则尝试重新注入
                            String javascript = webview.getInjectScript();    //业务预置 js 代码
                            webview.getLogger().d("onPageFinishedInjectJS", javascript);
                            webview.evaluateJavascript(javascript, null);
                        }
                    }
                });
            }
            // Set before the adapter callbacks run, so they see the page as finished.
            webview.isPageFinish = true;
            if (webview.getLoadStateAdapter() != null) {
                webview.getLoadStateAdapter().onPageFinished(view, url);
            }
            if (webview.getTrackAdapter() != null) {
                webview.getTrackAdapter().onPageFinish();
            }
            injectWpkScript();    //注入性能监控

            //pageload 统计前端上报 & 不处理 poplayer 与 about:blank
            if (!webview.isPoplayer() && !"about:blank".equals(url) && pageStartTime != 0 && !loadEventReported) {
                // Example: a start at 1000 and a finish at 1800 fire WV.Loaded with
                // {"start":1000,"finish":1800}. A second onPageFinished for the same page finds
                // pageStartTime already 0 and sends nothing; poplayer views and about:blank never
                // report.
                loadEventReported = true;
                pageFinishTime = System.currentTimeMillis();
                JSONObject object = new JSONObject();
                object.put("start", pageStartTime);
                object.put("finish", pageFinishTime);
                webview.fireEvent("WV.Loaded", object.toJSONString());
            }
            // Reset even when no event fired, so a finish without a fresh onPageStarted cannot
            // report stale timing.
            pageStartTime = 0;
            pageFinishTime = 0;
        } catch (Exception e) {
            webview.getLogger().logException("onPageFinished", e.getMessage(), e);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //在 onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)仅在 api>=23 回调，所以统一只监听这一个方法，避免重复
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        try {
            // Reached only below API 23; the numeric code is passed as text, matching the
            // arguments the newer overload gives onError.
            if (webview.getErrorAdapter() != null) {
                webview.getErrorAdapter().onError(failingUrl, String.valueOf(errorCode), description);
            }
        } catch (Exception e) {
            webview.getLogger().logException("onReceivedError", e.getMessage(), e);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // Injects the bridge script early on non-UC WebViews, then stamps pageStartTime and
            // clears loadEventReported, arming one WV.Loaded report for the coming onPageFinished.
            // An exception in an earlier step skips the timestamp, so that page does not report.
            webview.getLogger().d("onPageStarted", url);
            if (!webview.isSupportUC()) {
                String javascript = webview.getInjectScript();
                webview.getLogger().d("onPageStartedInjectJS", javascript);
                webview.evaluateJavascript(javascript, null);
            }
            if (webview.getLoadStateAdapter() != null) {
                webview.getLoadStateAdapter().onPageStarted(view, url, favicon);
            }
            //记录 pagestart 时间
            pageStartTime = System.currentTimeMillis();
            loadEventReported = false;
        } catch (Exception e) {
            webview.getLogger().logException("onPageStarted", e.getMessage(), e);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            // Handles all resource errors on API 23 and later, since the legacy overload returns
            // early there.
            String errorUrl = request.getUrl().toString();
            String errorCode = String.valueOf(error.getErrorCode());
            String errorDesc = error.getDescription().toString();

            if (webview.getTrackAdapter() != null) {
                // When a track adapter exists, a net::ERR_CACHE_MISS error ends handling here and
                // the error adapter is not told either; without a track adapter that error still
                // reaches the error adapter.
                if ("net::ERR_CACHE_MISS".equals(errorDesc)) {
                    return;
                }

                // Descriptions starting with net:: are recorded as they are; any other description
                // is replaced by the code, e.g. code -2 with description "host lookup" is recorded
                // as "Error:-2".
                if (errorDesc != null && errorDesc.startsWith("net::")) {
                    webview.getTrackAdapter().addNetworkError(errorUrl, errorDesc);
                } else {
                    webview.getTrackAdapter().addNetworkError(errorUrl, "Error:" + errorCode);
                }
            }
            if (webview.getErrorAdapter() != null) {
                webview.getErrorAdapter().onError(errorUrl, errorCode, errorDesc);
            }
        } catch (Exception e) {
            webview.getLogger().logException("onReceivedError", e.getMessage(), e);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // super runs first; the status is then reported to the track adapter as
        // "HttpError:<code>", e.g. "HttpError:404", and to the error adapter with the reason
        // phrase as the description.
        super.onReceivedHttpError(view, request, errorResponse);
        try {
            if (webview.getTrackAdapter() != null) {
                webview.getTrackAdapter().addNetworkError(request.getUrl().toString(), "HttpError:" + errorResponse.getStatusCode());
            }

            if (webview.getErrorAdapter() != null) {
                webview.getErrorAdapter().onError(request.getUrl().toString(), String.valueOf(errorResponse.getStatusCode()), errorResponse.getReasonPhrase());
            }
        } catch (Exception e) {
            webview.getLogger().logException("onReceivedHttpError", e.getMessage(), e);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // The continue-or-cancel decision uses the host of the WebView's current URL, not
            // error.getUrl(). Outside the RELEASE environment, hosts accepted by isTaobaoHost
            // proceed; everything else sends an httpsError alarm with page URL, spm data and
            // environment, then cancels. In both branches the error is then reported to the track
            // and error adapters with its primary error code.
            String url = webview.getUrl();
            Uri uri = Uri.parse(url);
            EnvConstant env = UniApi.getEnvironment().getEnvConstant();
            String host = uri.getHost();
            if (!EnvConstant.RELEASE.equals(env) && host != null && isTaobaoHost(host)) {
                handler.proceed();
            } else {
                webview.getLogger().d("onReceivedSslError", "url : " + url + ", error : " + error.toString());
                JSONObject object = new JSONObject();
                object.put("url", url);
                H5Utils.addSpm(webview.getContext(), object);
                object.put("environment", env);
                AppMonitor.Alarm.d("h5container", "httpsError", object.toJSONString());
                handler.cancel();
            }

            if (webview.getTrackAdapter() != null) {
                webview.getTrackAdapter().addNetworkError(error.getUrl(), "SslError:" + error.getPrimaryError());
            }
            if (webview.getErrorAdapter() != null) {
                webview.getErrorAdapter().onError(error.getUrl(), String.valueOf(error.getPrimaryError()), error.getCertificate().toString());
            }
        } catch (Exception e) {
            webview.getLogger().logException("onReceivedSslError", e.getMessage(), e);
        }
    }

    private static boolean isTaobaoHost(String host) {
        // Lowercased first, so matching ignores case; it accepts the exact domain or any
        // subdomain, while a host that only ends with the same letters without the separating dot
        // does not match.
        String lower = host.toLowerCase();
        return "taobao.com".equals(lower) || lower.endsWith(".taobao.com");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // Elapsed time in the log is measured from here, so it includes cache creation on the
            // first request.
            long start = System.currentTimeMillis();
            String url = request.getUrl().toString();

            // Only schemes starting with "http" go through the filters; anything else returns null
            // and the WebView loads it itself. A URL with no scheme makes getScheme() return null,
            // which throws here and ends in the catch, also returning null.
            if (!request.getUrl().getScheme().toLowerCase().startsWith("http")) {
                return null; //忽略拦截
            }

            if (webview.getDebugHelper() != null) {
                webview.getDebugHelper().onInterceptRequest(url, request);
            }
            if (cache == null) {
                synchronized (TripWebviewClient.this) {
                    if (cache == null) {
                        cache = FCache.createWithHelper(webview.getDebugHelper());
                    }
                }
            }
            // A new chain is built per request with filters in this fixed order, FCacheFilter last
            // with the shared cache; whatever doFilter returns is served, and null lets the
            // WebView fetch the resource normally. Any Throwable is logged and yields null.
            FilterChain chain = new FilterChain();
            chain.addFilter(new CustomFilter());
            chain.addFilter(new BridgeInterceptRequestFilter());    //自定义拦截
            chain.addFilter(new ParameterValidateFilter());
            chain.addFilter(new PhenixFilter());
            chain.addFilter(new AliUserGWFilter());
            chain.addFilter(new TrackUrlFilter());

            chain.addFilter(new ComboFilter());
            chain.addFilter(new URCFilter());
            chain.addFilter(new FCacheFilter(cache));

            WebResourceResponse response = chain.doFilter(webview, request, chain);
            if (webview.getDebugHelper() != null) {
                webview.getDebugHelper().onInterceptResponse(url, response);
            }
            webview.getLogger().d("shouldInterceptRequest", "命中缓存: %b, 耗时: %d, url: %s", response != null, System.currentTimeMillis() - start, url);
            return response;
        } catch (Throwable e) {
            webview.getLogger().logException("shouldInterceptRequest", e.getMessage(), e);
        }
        return null;
    }

    /**
     * 匹配过滤拦截 url
     */
    protected String shouldOverrideUrlIntercept(String originalUrl, final String overrideUrl) {
        // Reads override_intercept_list, a JSON array of objects with originalUrl (matched against
        // the page's original URL by StringUtils.isMatch), interceptUrl and targetUrl. For each
        // matching item, the navigation URL stripped by UrlUtil.removeSchemeAndQueryParam is
        // compared with interceptUrl: on equality the rewritten URL is returned at once, otherwise
        // a failure alarm is scheduled and the loop continues. Returns null when no item produced
        // a rewrite.
        try {
            JSONArray overrideUrlList = JSON.parseArray(ConfigHelper.getString("override_intercept_list", "[]"));
            if(overrideUrlList != null) {
                for(int i=0; i<overrideUrlList.size(); i++) {
                    JSONObject urlItem = overrideUrlList.getJSONObject(i);
                    if(StringUtils.isMatch(originalUrl, urlItem.getString("originalUrl"))) {
                        String interceptUrl = urlItem.getString("interceptUrl");
                        if(TextUtils.equals(UrlUtil.removeSchemeAndQueryParam(overrideUrl), interceptUrl)) {
                            // replaceFirst treats interceptUrl as a regular expression and swaps
                            // its first match for targetUrl, so the parts of overrideUrl outside
                            // that match, such as scheme and query, are kept; an invalid pattern
                            // throws into the catch below.
                            String result = overrideUrl.replaceFirst(interceptUrl, urlItem.getString("targetUrl"));
                            webview.getLogger().d("shouldOverrideUrlIntercept", result);

                            // A success cancels any failure alarm still waiting from an earlier
                            // miss, so a miss followed by a hit within 3 seconds reports only the
                            // success.
                            if(pendingOverrideTask != null) {
                                handler.removeCallbacks(pendingOverrideTask);
                                pendingOverrideTask = null;
                            }

                            HashMap<String, String> detail = new HashMap();
                            detail.put("originalUrl", originalUrl);
                            detail.put("interceptUrl", overrideUrl);
                            MonitorUtils.monitorAlarmCommitSuccess(webview.getLogger(), "override_intercept", detail);

                            return result;
                        } else {
                            // Each miss restarts the 3000 ms timer; the failure alarm fires only
                            // if no hit arrives in that window, and it carries the URLs from the
                            // latest miss.
                            if(pendingOverrideTask != null) {
                                handler.removeCallbacks(pendingOverrideTask);
                            }

                            pendingOverrideTask = new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> detail = new HashMap();
                                    detail.put("originalUrl", originalUrl);
                                    detail.put("interceptUrl", overrideUrl);
                                    MonitorUtils.monitorAlarmCommitFailed(webview.getLogger(), "override_intercept", "-1", "", detail);
                                    // Cleared after firing so a later success does not try to
                                    // remove a task that has already run.
                                    pendingOverrideTask = null;
                                }
                            };
                            handler.postDelayed(pendingOverrideTask, 3000);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Covers config JSON parse errors as well as pattern errors; the method then returns
            // null and loading is not overridden.
            webview.getLogger().e("shouldInterceptDetailUrl", ExceptionMessageAppender.appendExceptionMessage(e, StringBuilderFactory2.newBuilder("Pattern complile Exception")));
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returns true when the navigation is handled natively and false to let the WebView load
        // it. Checks run in a fixed order and the first that claims the URL wins: request
        // interceptor, login URL, tel:, non-standard scheme, configured intercept rewrite, then
        // Weex/MiniApp or override_openpagelist pages. Falling through, it only updates the title
        // bar and cache manifest before returning false; any Throwable also returns false.
        String url = request.getUrl().toString();
        webview.getLogger().d("shouldOverrideUrlLoading", url);

        try {
            if (webview.getDebugHelper() != null) {
                if (webview.getDebugHelper().debugInfo != null) {
                    JSONObject debugInfo = webview.getDebugHelper().debugInfo;
                    // Every navigation is appended to debugInfo.overrideUrlLoading with its time,
                    // and the array is created on first use.
                    if (!debugInfo.containsKey("overrideUrlLoading")) {
                        debugInfo.put("overrideUrlLoading", new JSONArray());
                    }
                    JSONArray overrideUrlLoading = debugInfo.getJSONArray("overrideUrlLoading");
                    JSONObject object = new JSONObject();
                    object.put("time", System.currentTimeMillis());
                    object.put("url", url);
                    overrideUrlLoading.add(object);
                }
            }

            if (webview.getRequestIntercept() != null && webview.getRequestIntercept().shouldInterceptRequest(url)) {
                return true;
            }
            if (H5Utils.isLoginUrl(url)) {    //跳转到登录页
                // The login helper's result decides whether loading is overridden.
                return webview.getLoginHelper().openLoginByIntercept(url);
            }
            // Logout does not stop the checks, so a logout URL still goes on to be loaded or
            // routed by the steps below.
            if (H5Utils.isLogoutUrl(url)) {
                webview.getLoginHelper().logout();
            }
            if (url.startsWith("tel:")) {
                startTelePhoneIntent(url);
                return true;
            } else if (!H5Utils.isStandardScheme(url)) {
                if (!webview.forbidOpenApp) {
                    gotoUriIntent(url);
                }
                return true;
            } else { //预加载
                // Standard-scheme URLs are handed to the prefetch call with the URL as an extra; a
                // failure is only logged and does not change the routing below.
                try {
                    Intent prefetch = new Intent();
                    prefetch.putExtra("url", url);
                    ThunderBird.prefetch(webview.getContext(), prefetch);
                } catch (Throwable e) {
                    webview.getLogger().logException("h5_prefetch", url, e);
                }
            }
            String interceptUrl = shouldOverrideUrlIntercept(webview.getOriginalUrl(), url);
            // A navigateWithAnim call with a null URL comes before navigateForResult opens the
            // rewritten URL, the same sequence used below for Weex and MiniApp pages.
            if (interceptUrl != null) {
                UniApi.getNavigator().navigateWithAnim(webview.getContext(), null, null, Anim.none);
                UniApi.getNavigator().navigateForResult(webview.getContext(), interceptUrl, null, Anim.none);
                return true;
            }

            // URLs on override_blacklist skip native routing and fall through to the title-bar and
            // manifest steps.
            if (!H5Utils.checkBlackList("override_blacklist", url)) {
                Context context = webview.getContext();
                Uri uri = Uri.parse(url);
                PageType type = UniApi.getNavigator().getPageType(uri);
                if (type == PageType.Weex || type == PageType.MiniApp) {
                    // The null-URL navigateWithAnim call runs only from an Activity context and is
                    // skipped when the URL's _fli_not_destory query flag is true; the page is
                    // opened natively either way.
                    if (context instanceof Activity && !UriUtils.getBooleanQueryParameter(uri, "_fli_not_destory", false)) {
                        UniApi.getNavigator().navigateWithAnim(context, null, null, Anim.none);
                    }
                    UniApi.getNavigator().navigateForResult(context, url, null, Anim.none);
                    return true;
                } else if (H5Utils.checkBlackList("override_openpagelist", url) && context instanceof Activity) {
                    UniApi.getNavigator().navigateWithAnim(context, null, null, Anim.none);
                    UniApi.getNavigator().navigateForResult(context, url, null, Anim.none);
                    return true;
                }
            }
            if (webview.getUIAdapter() != null) {
                //不是内嵌模式
                if (webview.getUIAdapter().getTitleBar() != null && !webview.isNestedViewPager2()) {
                    Bundle emptyBundle = new Bundle();
                    NavgationbarHelper.updateNavigationBarStyle(webview.getUIAdapter().getTitleBar(), url, emptyBundle);
                }
            }
            // A manifest found for the new URL replaces the view's manifest; when none exists the
            // previous one stays set.
            CacheManifest manifest = ResourceManager.getInstance().getCacheManifest(url);

            if (manifest != null) {
                webview.setManifest(manifest);
            }
        } catch (Throwable e) {
            webview.getLogger().logException("shouldOverrideUrlLoading", url, e);
        }
        return false;
    }

    /**
     * Opens the dialer with the tel: URL rather than placing a call; NEW_TASK allows starting from
     * a non-activity context, and failures are only logged.
     */
    public void startTelePhoneIntent(String url) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webview.getContext().startActivity(intent);
        } catch (Exception e) {
            webview.getLogger().logException("startTelePhoneIntent", url, e);
        }
    }
}
