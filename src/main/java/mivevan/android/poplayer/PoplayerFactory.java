/*
 * Keeps a cache of pre-rendered pop-layer webviews keyed by URL path, fills it on the main thread
 * from the "poplayer_prerender_urls" list in the "trip_crm_pop_config" config, and hands a cached
 * instance to create() when the module config enables preload. Each cached webview is used once:
 * create() removes it and then schedules a refill three seconds later. The config-center listener
 * registered by the single instance triggers an immediate refill whenever fresh, non-cached config
 * arrives.
 */
package mivevan.android.poplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.IPoplayer;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PoplayerFactory {

    private final String logTag = "PoplayerFactory";
    /**
     * Every pre-render pass is posted here, so webviews are built and loaded on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The key is only the URL path, so URLs that differ only in host or query string share one
     * entry.
     */
    private Map<String, IPoplayer> poplayerCache = new ConcurrentHashMap<>();
    private static PoplayerFactory instance;

    /**
     * Private so getInstance() is the only way in, and the config listener is registered just
     * once.
     */
    private PoplayerFactory() {

        //监听配置更新，非缓存数据时重新预渲染。
        UniApi.getConfigCenter().registerListener("trip_crm_pop_config", new ConfigsUpdateCallback() {
            @Override
            public void onConfigUpdate(String cacheName, Map<String, String> cacheMap) {
                // Updates replayed from local cache are skipped, so only newly fetched config
                // causes a refill.
                if (TextUtils.equals("true", cacheMap.get("fromCache"))) {
                    return;
                }
                getInstance().preRender(0);
            }
        },false);

    }

    private TripWebview createWebview(Context context) {
        return new TripWebview(context, new Bundle(), true);
    }

    public static PoplayerFactory getInstance() {
        if (instance == null) {
            synchronized (PoplayerFactory.class) {
                if (instance == null) {
                    instance = new PoplayerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a cached webview only if moduleConfig holds a "moduleConfig" object with
     * enablePreload true and the URL's path is cached. Otherwise it builds a new webview with the
     * caller's context.
     */
    public IPoplayer create(Context context, final String url, JSONObject moduleConfig) {
        IPoplayer tripWebView = null;
        if (moduleConfig != null && url != null) {
            try {
                String moduleName = "moduleConfig";
                JSONObject config = moduleConfig.getJSONObject(moduleName);
                if (config != null && config.getBooleanValue("enablePreload")) {
                    String path = Uri.parse(url).getPath();
                    tripWebView = poplayerCache.get(path);
                    if (tripWebView != null) {
                        PoplayerLogger.d(logTag, "get preRender poplayer: " + url);
                        // The cached view was built with the application context, so it is rebound
                        // to the caller's context before use. It is then removed from the cache so
                        // no second caller gets it.
                        H5Utils.replaceContext((View) tripWebView, context);
                        poplayerCache.remove(path);
                    }
                }
            } catch (Exception e) {
                PoplayerLogger.e(logTag, e.getMessage(), e);
                // 预渲染实例不可用时改为新建
                tripWebView = null;
            } finally {
                // The refill is scheduled on every path through here, whether a cached view was
                // used or not, so the consumed path is reloaded after 3000 ms.
                preRender(3l * 1000);
            }
        }else{
            preRender(3l * 1000);
        }

        if (tripWebView == null) {
            tripWebView = createWebview(context);
        }

        return tripWebView;
    }

    /**
     * Posts one pass that creates and loads a webview for each configured URL whose path is not
     * yet cached. A delay of 0 runs it on the main looper's next turn.
     */
    public void preRender(long delayMillis) {
        PoplayerLogger.d(logTag, "preRender: " + delayMillis);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Throwable is caught so malformed config, such as a value that is not a JSON
                // array, is only logged and does not crash the main thread.
                try {
                    String urlStr = UniApi.getConfigCenter().getString("trip_crm_pop_config", "poplayer_prerender_urls", "");
                    if (TextUtils.isEmpty(urlStr)) {
                        PoplayerLogger.d(logTag, "poplayer_prerender_urls is empty");
                        return;
                    }

                    JSONArray urls = JSON.parseArray(urlStr);
                    for (int i = 0; i < urls.size(); i++) {
                        final String url = urls.getString(i);
                        final String path = Uri.parse(url).getPath();
                        if (!poplayerCache.containsKey(path)) {
                            TripWebview tripWebView = createWebview(StaticContext.getContext());
                            tripWebView.setPreRender(true);
                            tripWebView.setPoplayer(true);
                            // If a preloaded page fails, its path is removed from the cache so
                            // create() falls back to a new webview.
                            tripWebView.setErrorAdapter(new IErrorAdapter() {
                                @Override
                                public void onError(String errorCode, String errorMsg, String failingUrl) {
                                    PoplayerLogger.d(logTag, String.format("onError, remove preRender poplayer: %s, %s, %s", errorMsg, failingUrl, errorCode));
                                    poplayerCache.remove(path);
                                }
                            });
                            tripWebView.loadUrl(url);
                            PoplayerLogger.d(logTag, String.format("delayMillis: %d, put preRender poplayer: %s", delayMillis, url));
                            // The entry is added right after loadUrl, so it may still be loading
                            // when create() takes it.
                            poplayerCache.put(path, tripWebView);
                        }
                    }
                } catch (Throwable e) {
                    PoplayerLogger.e(logTag, e.getMessage(), e);
                }

            }
        }, delayMillis);
    }
}
