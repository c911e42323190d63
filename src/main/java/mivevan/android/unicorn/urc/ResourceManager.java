/*
 * Prefetches web pages and the static files they use, and keeps them in three on-disk LRU caches:
 * page HTML, CDN files, and per-page manifests that set type, lifetime and rules. Page lifecycle
 * calls such as checkManifestWithUrl and checkManifestWithSpmCnt look up a manifest, then schedule
 * page downloads, resource downloads, data prefetch and API-response interception. The network
 * interceptor copies matching API responses, scans them for page URLs and preloads those pages
 * through downloadNextPage. Readers call getCacheObject, getCDNCache or loadComboCache, which
 * apply blacklists, cache policy and expiry. Each cache entry has two values: slot 0 holds the
 * body and slot 1 holds JSON headers or config.
 */
package mivevan.android.unicorn.urc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.phenix.intf.Phenix;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.logger.AppLogger;
import mivevan.android.mtop.prefetch.TripPrefetcher;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.DownloadManager.DownloadRequest;
import mivevan.android.unicorn.urc.DownloadManager.DownloadResponse;
import mivevan.android.cache.disk.DiskLruCache;
import mivevan.android.cache.disk.DiskLruCache.Editor;
import mivevan.android.cache.disk.DiskLruCache.Snapshot;
import mivevan.android.unicorn.urc.util.UrlKey;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.UrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Consumer;

/**
 * A lazily created singleton that is also a network interceptor. checkMtopInterceptor registers or
 * removes it. Its state is the three caches and the intercept map, and every public entry point
 * reads or writes that state, often from background threads.
 */
public class ResourceManager implements Interceptor {
    /**
     * Shared pool for parsing, lifecycle checks, page preloads and combo lookups. A cached pool
     * creates threads on demand, so bursts of work are not queued behind each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private static ResourceManager instance;
    private AppLogger logger = URCLogger.getLogger();
    /**
     * Keys come from UrlKey.generateKey. CSR pages use the page URL alone, and SSR pages also use
     * the manifest. Slot 1 holds the response headers plus the internal maxAge and createTime
     * fields.
     */
    private DiskLruCache htmlCache;
    /**
     * Keys are the lowercased SignWorker signature of the file URL. The same formula is used in
     * downloadCDNFile, getCDNCache, saveCDNCache and deleteCache, so all four must stay in step.
     */
    private DiskLruCache cdnCache;
    /**
     * Keyed by UrlKey.generateKey of the page URL. Slot 0 holds the manifest JSON and slot 1 holds
     * a config JSON, whose "cacheUrls" object maps SSR keys to stripped page URLs.
     */
    private DiskLruCache manifestCache;
    private File cacheDir = new File(StaticContext.getContext().getCacheDir(), "urc");
    /**
     * Maps an API name to the rule for scanning its responses. It is a concurrent map because
     * lifecycle tasks write it while network callback threads read it in intercept.
     */
    private Map<String, CacheManifest.DataIntercept> mtopIntercepts = new ConcurrentHashMap<>();

    private ResourceManager() {
        try {
            int version = VersionUtils.getVersionCode(StaticContext.getContext());
            // Each cache is opened with the app version code and two values per entry. The size
            // limits are 50, 150 and 10 MiB (for example, 50 * 1024 * 1024 = 52,428,800 bytes). If
            // opening fails, the remaining fields stay null and the error is only logged. Later
            // code either checks for null or catches the resulting exception.
            htmlCache = DiskLruCache.open(new File(cacheDir, "html"), version, 2, 50 * 1024 * 1024);
            cdnCache = DiskLruCache.open(new File(cacheDir, "cdn"), version, 2, 150 * 1024 * 1024);
            manifestCache = DiskLruCache.open(new File(cacheDir, "manifest"), version, 2, 10 * 1024 * 1024);
            // Must run after all three caches are open, because it writes into the HTML, CDN and
            // manifest caches.
            loadBuiltinCache();
        } catch (Exception e) {
            logger.error("resource", "DiskLruCache init", e);
        }
    }

    /**
     * 检查缓存是否过期
     * 1、判断maxAge是否过期
     * 2、ssr类型判断城市是否切换
     *
     * @return false：走缓存 true：不走缓存
     */
    private boolean checkCacheMaxAge(CacheManifest manifest, String key) {
        // Only "ssr" and "csr" manifests select the HTML cache. Any other type leaves cache null
        // and falls through to the final return true, so those manifests always count as stale
        // here.
        DiskLruCache cache = null;
        try {
            if (StringUtils.equalsAny(manifest.type, "ssr", "csr")) {
                cache = htmlCache;
            }
            if (cache != null) {
                Snapshot cacheSnapshot = cache.get(key);
                if (cacheSnapshot == null) {
                    return true;
                }
                // Age is measured from the data file's last-modified time, not from the createTime
                // header. maxAge is in seconds. For example, with maxAge 300 and a file written at
                // T ms, the entry is stale once the clock passes T + 300000.
                long lastModified = cacheSnapshot.getFile(0).lastModified();
                if (lastModified + manifest.maxAge * 1000 < System.currentTimeMillis()) {
                    return true;
                }

                // When the manifest sets lbsChange, the cityCode saved in slot 1 at download time
                // is compared with the current one. With no current location, getCityCode gives
                // null, so any stored code counts as a city change. If neither side has a code,
                // the two are equal and the entry stays fresh.
                if (manifest.ssrConfig != null && manifest.ssrConfig.getBooleanValue("lbsChange")) {
                    JSONObject headerObj = JSON.parseObject(cacheSnapshot.getString(1));
                    if (headerObj != null) {
                        String oldCityCode = headerObj.getString("cityCode");
                        if (!TextUtils.equals(oldCityCode, getCityCode())) {
                            logger.d("resource", "checkCacheMaxAge 城市切换，key=%s, oldCityCode=%s, newCityCody=%s", key,
                                oldCityCode, getCityCode());
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
        return true;
    }

    /**
     * Read-modify-write of the config JSON in slot 1 of the manifest entry. If the config is
     * missing or does not parse, a new object is started. The entry key maps to the URL under
     * "cacheUrls", and loadSSRCache and deleteCache later read that map.
     */
    private void addCacheUrl(String manifestKey, String key, String url) {
        JSONObject config = null;
        try {
            String configData = getManifestConfig(manifestKey);
            config = JSON.parseObject(configData);
        } catch (Exception e) {}

        if (config == null) {
            config = new JSONObject();
        }
        if (!config.containsKey("cacheUrls")) {
            config.put("cacheUrls", new JSONObject());
        }
        JSONObject cacheUrls = config.getJSONObject("cacheUrls");
        cacheUrls.put(key, url);
        updateManifestConfig(manifestKey, config.toJSONString());
    }

    /**
     * For each document rule, the HTML is scanned with the rule's regex and matched resources are
     * warmed. Pictures go to the image loader and everything else goes to downloadCDNFile. It runs
     * on the shared executor after an HTML download, so the scan never blocks the download
     * callback.
     */
    private void parseHtmlResources(CacheManifest manifest, String html) {
        long startMs = System.currentTimeMillis();
        if (TextUtils.isEmpty(html) || manifest.documentIntercept == null) {
            return;
        }
        for (CacheManifest.DocumentIntercept di : manifest.documentIntercept) {
            String parseRegex = di.parseRegex;
            // A "*" pattern is replaced by a built-in CDN pattern chosen by page type. CSR pages
            // pick up script, style and JSON files, and SSR pages also pick up images from more
            // hosts.
            if ("*".equals(parseRegex)) {
                if (TextUtils.equals(manifest.type, "csr")) {
                    parseRegex = "(https:)?\\/\\/(g|d).alicdn.com\\/[^\\s\"']*?\\.(js|css|json)";
                } else if (TextUtils.equals(manifest.type, "ssr")) {
                    parseRegex
                        = "(https:)?\\/\\/(g|d|gw|img|gjusp).alicdn.com\\/[^\\s\"']*?\\.(js|css|jpg|png|webp|jpeg|gif)";
                }
            }

            List<String> urls = new ArrayList<>();
            Pattern p = Pattern.compile(parseRegex);
            Matcher m = p.matcher(html);
            // URLs are normalised by fixUrl, duplicates are dropped, and at most limitCount are
            // kept, while later matches are still scanned. For example, with limitCount 2 and
            // matches A, A, B, C, the list becomes [A, B].
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                String url = html.substring(start, end);
                url = H5Utils.fixUrl(url);
                if (!urls.contains(url) && urls.size() < di.limitCount) {
                    urls.add(url);
                }
            }

            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);

                // Pictures are fetched through the image loader so that its own cache is warmed.
                // They are never written into cdnCache.
                if (UrlUtil.isPicture(url)) {
                    Phenix.instance().load(url).fetch();
                    continue;
                }
                downloadCDNFile(url);
            }
            // startMs is taken once before the loop, so each logged time is the total since the
            // method began, not the time for this rule alone.
            long useTimeMs = System.currentTimeMillis() - startMs;
            logger.d("resource", "parseHtml: %s, useTime=%dms, %s", manifest.url, useTimeMs, JSON.toJSONString(urls));
        }
    }

    /**
     * Extracts page URLs from an intercepted API response body using the rule's regex, or a
     * built-in page-host pattern when the rule is "*". The distinct URLs, up to limitCount, are
     * preloaded as next pages.
     */
    private void parseMtopContent(String api, String content, CacheManifest.DataIntercept di) {
        if (TextUtils.isEmpty(content) || di == null) {
            return;
        }
        String parseRegex = di.parseRegex;
        if ("*".equals(parseRegex)) {
            parseRegex
                = "(https:)?\\/\\/(outfliggys.m|outfliggys.wapa|market.m|market.wapa).taobao.com\\/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+";
        }

        List<String> urls = new ArrayList<>();
        Pattern p = Pattern.compile(parseRegex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String url = content.substring(start, end);
            url = H5Utils.fixUrl(url);
            if (!urls.contains(url) && urls.size() < di.limitCount) {
                urls.add(url);
            }
        }
        logger.d("resource", "parseMtopContent %s, urls: %s", api, JSON.toJSONString(urls));

        // Preloads are tagged "intercept" and not forced, so pages already cached and fresh are
        // skipped inside the HTML download methods.
        downloadNextPage(urls, "intercept", false);
    }

    /**
     * Fetches the remote manifest for a page identified by an spm segment and stores it under the
     * key of the URL built from that name. It runs synchronously, and callers invoke it from a
     * delayed executor thread. In release builds it only proceeds when the config manager knows
     * the manifest URL.
     */
    private void downloadManifestWithSpmSync(String spm, CacheManifest localManifest) {
        try {
            String manifestUrl = buildManifestUrl(spm);
            String manifestKey = UrlKey.generateKey(manifestUrl, true);
            boolean debug = UniApi.getEnv().getEnvironment() != EnvConstant.RELEASE;
            if (!ConfigManager.getInstance().hasManifestUrl(manifestUrl) && !debug) {
                return;
            }
            logger.d("resource", "downloadManifestWithSpmSync manifestKey=%s, url=%s", manifestKey, manifestUrl);
            DownloadRequest request = new DownloadRequest(manifestUrl, manifestKey, false);
            DownloadResponse response = DownloadManager.getInstance().downloadSync(request);
            if (response != null && response.data != null) {
                String content = new String(response.data).trim();
                // The body is accepted only if, after trimming, it starts with "{" and ends with
                // "}". Anything else, such as an error page, is ignored without storing.
                if (content.startsWith("{") && content.endsWith("}")) {
                    CacheManifest remoteManifest
                        = ConfigManager.getInstance().parseManifest(JSON.parseObject(content), spm);
                    // Stored only when the version changed, or when there was no local manifest
                    // and the remote one names a type. An empty "{}" config goes into slot 1.
                    if (localManifest != null) {
                        if (!TextUtils.equals(localManifest.version, remoteManifest.version)) {
                            writeCache(manifestCache, manifestKey, response.data, "{}".getBytes());
                        } else {
                            logger.d("resource", "manifest.version 版本无变化：" + localManifest.version);
                        }
                    } else {
                        if (!TextUtils.isEmpty(remoteManifest.type)) {
                            writeCache(manifestCache, manifestKey, response.data, "{}".getBytes());
                        } else {
                            logger.e("resource", "manifest.type 为空");
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
    }

    /**
     * Chooses the download path by manifest type. "ssr" and "csr" go to their HTML downloaders,
     * and any other type is treated as a single CDN file at the page URL.
     */
    private void downloadHtml(String url, CacheManifest manifest, boolean isForce, boolean parseHtml,
        String preloadFrom) {
        if ("ssr".equals(manifest.type)) {
            downloadSSRHTML(url, manifest, isForce, parseHtml, preloadFrom);
        } else if ("csr".equals(manifest.type)) {
            downloadCSRHTML(url, manifest, isForce, parseHtml, preloadFrom);
        } else {
            downloadCDNFile(url);
        }
    }

    /**
     * Data prefetch is skipped when the page URL has _fli_disable_data_prefetch=true. The page URL
     * is passed as the intent's data, so the prefetcher can read its query along with dataUrl.
     */
    private void prefetchData(String dataUrl, String url) {
        Uri uri = Uri.parse(url);
        if (!uri.getBooleanQueryParameter("_fli_disable_data_prefetch", false)) {
            logger.d("resource", "dataPrefetch: " + dataUrl);
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            TripPrefetcher tripPrefetcher = new TripPrefetcher();
            tripPrefetcher.prefetch(dataUrl, intent);
        }
    }

    /**
     * Returns false when the response must not be cached. That happens if bxpunish is "1", or if
     * Cache-Control contains no-cache, no-store, private or max-age=0. Either header spelling is
     * accepted, with "Cache-Control" checked first. For example, "public, max-age=0" gives false
     * and "max-age=600" gives true. Null headers give true.
     */
    private boolean checkCacheControl(Map headers) {
        if (headers != null && "1".equals(headers.get("bxpunish"))) {
            logger.d("resource", "checkCacheControl bxpunish=1");
            return false;
        }

        if (headers != null && (headers.containsKey("Cache-Control") || headers.containsKey("cache-control"))) {
            String cacheControl
                = (String) (headers.containsKey("Cache-Control") ? headers.get("Cache-Control") : headers.get(
                    "cache-control"));
            if (cacheControl != null) {
                cacheControl = cacheControl.toLowerCase();
                if (cacheControl.contains("no-cache") || cacheControl.contains("no-store")
                    || cacheControl.contains("private") || cacheControl.contains("max-age=0")) {
                    logger.d("resource", "checkCacheControl cache-control=%s", cacheControl);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A page may be prefetched only if its manifest allows it and none of these hold: the URL is
     * on the prefetch blacklist, _use_stream=true, or _fli_no_prefetch=true.
     */
    public static boolean allowPagePrefetch(CacheManifest manifest, String url) {
        if (manifest.allowPagePrefetch) {
            Uri uri = Uri.parse(url);
            boolean isBlackList = ConfigManager.getInstance().isPrefetchBlackList(url);
            boolean useStreamFlag = UriUtils.getBooleanQueryParameter(uri, "_use_stream", false);
            boolean isNoPrefetch = UriUtils.getBooleanQueryParameter(uri, "_fli_no_prefetch", false);
            if (isBlackList || useStreamFlag || isNoPrefetch) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies manifest.cachePolicy to one of three actions. For "getCache", policy 1 always allows
     * the cache, policy 2 allows it only when the network status is "fail", and any other policy
     * allows it. "hitCache" only has a side effect and returns true. "pageLeave" returns true only
     * for policy 5. Any other action returns true.
     */
    private boolean checkCachePolicy(String action, CacheManifest manifest, String url) {
        if ("getCache".equals(action)) {
            if (manifest.cachePolicy == 1) {
                return true;
            } else if (manifest.cachePolicy == 2) {
                return "fail".equals(EnvironUtils.getNetworkStatus());
            }
        } else if ("hitCache".equals(action)) {
            if (manifest.cachePolicy == 4) {
                // With policy 4, the cached copy is served now and a forced re-download with
                // resource parsing is scheduled one second later. The fresh copy is therefore used
                // on the next visit.
                CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadHtml(url, manifest, true, true, "");
                    }
                });
            }
        } else if ("pageLeave".equals(action)) {
            return manifest.cachePolicy == 5;
        }
        return true;
    }

    /**
     * Maps a page URL or page name to the URL of its manifest. An explicit mapping from the config
     * manager takes precedence over the built URL.
     */
    public static String buildManifestUrl(String url) {
        String manifestUrl;
        if (url.startsWith("http")) {
            manifestUrl = ConfigManager.getInstance().getManifestUrl(url);
            if (!TextUtils.isEmpty(manifestUrl)) {
                return manifestUrl;
            }
            Uri uri = Uri.parse(url).buildUpon().clearQuery().fragment("").build();
            url = uri.toString();

            // The query is cleared before the suffix is added. A path without a file extension
            // gets "/index.html.fmanifest.json", so ".../detail" becomes
            // ".../detail/index.html.fmanifest.json". A path with an extension gets
            // ".fmanifest.html", so ".../detail.html" becomes ".../detail.html.fmanifest.html".
            if (TextUtils.isEmpty(UrlUtil.getFileExtensionFromUrl(url))) {
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                manifestUrl = url + "index.html.fmanifest.json";
            } else {
                manifestUrl = url + ".fmanifest.html";
            }
        } else {
            // Non-http input is a page name placed in the manifest path, on the wapa host outside
            // release. The app name comes from metadata and defaults to "zenvelix".
            boolean debug = UniApi.getEnv().getEnvironment() != EnvConstant.RELEASE;
            String urcAppName = MetaData.getString("urcAppName");
            manifestUrl = String.format(
                "https://market.%s.taobao.com/app/urc/rx-%s-manifest/pages/%s/index.html.fmanifest.json",
                debug ? "wapa" : "m", TextUtils.isEmpty(urcAppName) ? "zenvelix" : urcAppName, url);
        }

        return manifestUrl;
    }

    /**
     * Builds a pseudo page URL for a native route so that it can go through the URL-based manifest
     * flow. One leading slash is dropped, so "/home/index" and "home/index" give the same
     * ".../pages/home/index". buildManifestUrl later appends "/index.html.fmanifest.json" to that
     * extension-less path.
     */
    public static String buildVirtualFlutterUrl(String path) {
        boolean debug = UniApi.getEnv().getEnvironment() != EnvConstant.RELEASE;
        String urcAppName = MetaData.getString("urcAppName");
        return String.format("https://market.%s.taobao.com/app/urc/rx-%s-manifest/pages/%s", debug ? "wapa" : "m",
            TextUtils.isEmpty(urcAppName) ? "zenvelix" : urcAppName, path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Downloads one static file into cdnCache unless the URL is blacklisted or already cached.
     * Combo URLs are handed to loadComboCache, which caches each part separately.
     */
    private void downloadCDNFile(String url) {
        if (ConfigManager.getInstance().isUrlBlacklist(url)) {
            logger.d("resource", "downloadCDNFile 命中全局黑名单：" + url);
            return;
        }

        // combo url
        if (ConfigManager.getInstance().enableComboCache() && ConfigManager.getInstance().isComboUrl(url)) {
            loadComboCache(url);
            return;
        }

        String key = SignWorker.sign(url).toLowerCase();
        try {
            Snapshot snapshot = cdnCache.get(key);
            // An existing entry is never refreshed. Downloaded CDN headers carry no createTime, so
            // readCache never expires them by age, and only LRU eviction or deleteCache removes
            // them.
            if (snapshot != null) {
                logger.d("resource", "downloadCDNFile 已缓存，key=%s, url=%s", key, url);
                return;
            }
        } catch (Exception e) {
            logger.d("resource", e.getMessage(), e);
        }

        DownloadRequest request = new DownloadRequest(url, key, false);
        CompletableFuture<DownloadResponse> completableFuture = DownloadManager.getInstance().downloadFile(request);
        // A null future means the download manager did not start a download, so nothing is
        // scheduled.
        if (completableFuture == null) {
            return;
        }
        completableFuture.thenAccept(new Consumer<DownloadResponse>() {
            @Override
            public void accept(DownloadResponse response) {
                if (response == null || response.data == null) {
                    return;
                }
                if (checkCacheControl(response.headers)) {
                    writeCache(cdnCache, key, response.data, JSON.toJSONString(response.headers).getBytes());
                }
            }
        });
    }

    /**
     * Downloads a client-rendered page into htmlCache. It skips blacklisted pages, pages already
     * downloading, and, unless forced, pages whose cached copy is still fresh. When asked, it then
     * warms the manifest's offline resources and the resources found in the HTML.
     */
    private void downloadCSRHTML(String url, CacheManifest manifest, boolean isForce, boolean parseHtml,
        String preloadFrom) {
        if (ConfigManager.getInstance().isPageBlackList(url)) {
            logger.d("resource", "downloadCSRHTML 命中全局黑名单：" + url);
            return;
        }

        // The key is built from the URL as given, query included, before ignored arguments are
        // stripped. Readers such as getCacheObject therefore derive the same key from the URL they
        // open.
        String csrKey = UrlKey.generateKey(url, true);

        if (DownloadManager.getInstance().isDownloading(csrKey) != null) {
            logger.d("resource", "downloadCSRHTML 正在下载中，%s=%s", csrKey, url);
            return;
        }

        // 不做cacheControl非缓存判断
        if (!isForce && !checkCacheMaxAge(manifest, csrKey)) {
            logger.d("resource", "downloadCSRHTML 已缓存，%s=%s", csrKey, url);
            return;
        }

        final String key = csrKey;
        // Only the request URL is stripped and tagged with _fli_preload_from. The key was fixed
        // above, so adding these arguments does not split the cache.
        url = stripIgnoredArgs(url, manifest);
        if (!TextUtils.isEmpty(preloadFrom)) {
            Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("_fli_preload_from", preloadFrom).build();
            url = uri.toString();
        }

        final String finalUrl = url;
        DownloadRequest request = new DownloadRequest(finalUrl, csrKey, true);
        CompletableFuture<DownloadResponse> completableFuture = DownloadManager.getInstance().downloadFile(request);
        if (completableFuture == null) {
            return;
        }
        completableFuture.thenAccept(new Consumer<DownloadResponse>() {
            @Override
            public void accept(DownloadResponse response) {
                if (response == null || response.data == null) {
                    return;
                }
                // maxAge and createTime are written into the stored headers so that readCache can
                // expire the entry later. readCache removes them again before handing the headers
                // out.
                response.headers.put("maxAge", String.valueOf(manifest.maxAge));
                response.headers.put("createTime", String.valueOf(System.currentTimeMillis()));
                if (checkCacheControl(response.headers)) {
                    writeCache(htmlCache, key, response.data, JSON.toJSONString(response.headers).getBytes());
                }

                // Offline resources are queued first, then the HTML is scanned on the shared
                // executor, so the download callback thread is not kept busy by regex work.
                if (parseHtml) {
                    if (manifest.offlineResources != null) {
                        for (String resource : manifest.offlineResources) {
                            downloadCDNFile(resource);
                        }
                    }
                    CompletableFuture.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            parseHtmlResources(manifest, new String(response.data));
                        }
                    }, executor);
                }
            }
        });
    }

    /**
     * Downloads a server-rendered page into htmlCache and records its key in the page's manifest
     * config. When the manifest sets lbsChange, the key is tagged with the current city. It runs
     * the same blacklist, in-flight and freshness checks as the CSR path.
     */
    private void downloadSSRHTML(String url, CacheManifest manifest, boolean isForce, boolean parseHtml,
        String preloadFrom) {
        if (ConfigManager.getInstance().isPageBlackList(url)) {
            logger.d("resource", "downloadSSRHTML 命中全局黑名单, url=%s", url);
            return;
        }

        // Unlike the CSR key, this key is derived with the manifest as well as the URL. Lookups
        // must use the same call, as loadSSRCache, updateCacheMaxAge and deleteCache do.
        String ssrKey = UrlKey.generateKey(url, manifest, true);

        if (DownloadManager.getInstance().isDownloading(ssrKey) != null) {
            logger.d("resource", "downloadSSRHTML 正在下载中，ssrKey=%s, url=%s", ssrKey, url);
            return;
        }

        // 不做cacheControl非缓存判断
        if (!isForce && !checkCacheMaxAge(manifest, ssrKey)) {
            logger.d("resource", "downloadSSRHTML 已缓存，ssrKey=%s, url=%s", ssrKey, url);
            return;
        }

        // Despite its name this is a URL, the page URL without ignored arguments. It is recorded
        // under "cacheUrls" and is what loadSSRCache compares against.
        String cacheKey = stripIgnoredArgs(url, manifest);

        String spmCnt = UniApi.getUserTracker().getCurrentPage().getSpmCnt();
        if (!TextUtils.isEmpty(spmCnt)) {
            // The current page's spm is cut to its first two segments before it is appended. For
            // example, "a.b.c.d" becomes "a.b", while "a.b" is kept whole.
            String[] spms = spmCnt.split("\\.");
            if (spms.length > 2) {
                spmCnt = spms[0] + "." + spms[1];
            }
            Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("_fl_auto_preload_spm", spmCnt).build();
            url = uri.toString();
        }
        if (!TextUtils.isEmpty(preloadFrom)) {
            Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("_fli_preload_from", preloadFrom).build();
            url = uri.toString();
        }

        DownloadRequest request = new DownloadRequest(url, ssrKey, true);
        CompletableFuture<DownloadResponse> completableFuture = DownloadManager.getInstance().downloadFile(request);
        if (completableFuture == null) {
            logger.d("resource", "downloadSSRHTML completableFuture == null, ssrKey=%s, url=%s", ssrKey, url);
            return;
        }
        completableFuture.thenAccept(new Consumer<DownloadResponse>() {
            @Override
            public void accept(DownloadResponse response) {
                if (response == null || response.data == null) {
                    logger.d("resource", "downloadSSRHTML response == null, ssrKey=%s, url=%s", ssrKey, cacheKey);
                    return;
                }

                response.headers.put("maxAge", String.valueOf(manifest.maxAge));
                response.headers.put("createTime", String.valueOf(System.currentTimeMillis()));

                // 设置缓存的城市Code
                if (manifest != null && manifest.ssrConfig != null && manifest.ssrConfig.getBooleanValue("lbsChange")) {
                    LocationVO vo = LocationManager.getInstance().getLastLocation();
                    if (vo != null) {
                        String cityCode = vo.getCityCode();
                        response.headers.put("cityCode", cityCode);
                    }
                }

                // After a cacheable response is stored, the SSR key is added to the config of the
                // manifest entry for the stripped URL. loadSSRCache uses that entry for wildcard
                // lookups, and deleteCache uses it for bulk removal.
                if (checkCacheControl(response.headers)) {
                    writeCache(htmlCache, ssrKey, response.data, JSON.toJSONString(response.headers).getBytes());
                    String manifestKey = UrlKey.generateKey(cacheKey, true);
                    addCacheUrl(manifestKey, ssrKey, cacheKey);
                }

                // For "titan" preloads, a local broadcast tells any open page that fresh HTML is
                // ready. It carries the tagged request URL, not the stripped one.
                if ("titan".equals(preloadFrom)) {
                    Intent broadcastIntent = new Intent("URCPageRefreshUpdateEvent");
                    broadcastIntent.putExtra("url", request.url);
                    LocalBroadcastManager.getInstance(StaticContext.getContext()).sendBroadcast(broadcastIntent);
                    logger.d("resource", "sendBroadcast:URCPageRefreshUpdateEvent url: " + request.url);
                }

                if (parseHtml) {
                    if (manifest.offlineResources != null) {
                        for (String resource : manifest.offlineResources) {
                            downloadCDNFile(resource);
                        }
                    }
                    CompletableFuture.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            parseHtmlResources(manifest, new String(response.data));
                        }
                    }, executor);
                }
            }
        });
    }

    /**
     * 去除忽略参数之后的url
     */
    private String stripIgnoredArgs(String url, CacheManifest manifest) {
        // Query names in either list are dropped and the remaining names keep their order. Each
        // remaining name keeps only its first value, so "?a=1&spm=x&a=2" with spm ignored becomes
        // "?a=1".
        List<String> removeArgs = new ArrayList<>();
        removeArgs.addAll(ConfigManager.getInstance().getGlobalExcludeArgs());
        if (manifest.ignoreArgs != null) {
            removeArgs.addAll(manifest.ignoreArgs);
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String arg : uri.getQueryParameterNames()) {
            if (!removeArgs.contains(arg)) {
                builder.appendQueryParameter(arg, uri.getQueryParameter(arg));
            }
        }
        return builder.build().toString();
    }

    /**
     * Returns the cached body file and its headers, or null. Entries whose headers carry
     * createTime are removed once older than maxAge seconds. Entries without createTime, such as
     * downloaded CDN files, are never expired here. The internal maxAge and createTime fields are
     * removed before the headers are returned.
     */
    private CacheObject readCache(DiskLruCache cache, String key, String url) {
        try {
            long startMs = System.currentTimeMillis();
            if (cache != null) {
                Snapshot cacheSnapshot = cache.get(key);
                if (cacheSnapshot != null) {
                    Map headerMap = JSON.parseObject(cacheSnapshot.getString(1), Map.class);
                    if (headerMap != null && headerMap.containsKey("createTime")) {
                        int maxAge = Integer.parseInt((String) headerMap.get("maxAge"));
                        long createTime = Long.parseLong((String) headerMap.get("createTime"));
                        // For example, with maxAge 60 and createTime 1,000,000 ms, the entry is
                        // deleted and null is returned once the clock passes 1,060,000.
                        if (createTime + maxAge * 1000 < System.currentTimeMillis()) {
                            cache.remove(key); // 删除过期的缓存HTML
                            logger.d("resource", "getCache 缓存过期，key=%s, url=%s", key, url);
                            return null;
                        }
                    }
                    headerMap.remove("maxAge");
                    headerMap.remove("createTime");
                    CacheObject cacheObject = new CacheObject();
                    cacheObject.file = cacheSnapshot.getFile(0);
                    cacheObject.headers = headerMap;
                    logger.d("resource", "getCache 命中缓存, 耗时=%dms, key=%s, url=%s",
                        System.currentTimeMillis() - startMs, key, url);
                    return cacheObject;
                }
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Double-checked lazy creation under the class lock. The constructor opens the disk caches and
     * may import built-in assets, so the first call can be slow.
     */
    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no last location is known. checkCacheMaxAge compares that null with the
     * stored code.
     */
    private String getCityCode() {
        String cityCode = null;
        LocationVO vo = LocationManager.getInstance().getLastLocation();
        if (vo != null) {
            cityCode = vo.getCityCode();
        }
        return cityCode;
    }

    /**
     * Returns slot 1 of the manifest entry, the config JSON holding cacheUrls, or null when there
     * is no entry or it cannot be read.
     */
    private String getManifestConfig(String key) {
        try {
            Snapshot snapshot = manifestCache.get(key);
            if (snapshot != null) {
                return snapshot.getString(1);
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Copies pages and files bundled under the assets folder "urc" into the caches, once per app
     * version name. config.json lists entries with url, type and md5. For each md5 the assets
     * "<md5>.data" and "<md5>.header" are read, and SSR and CSR entries also read
     * "<md5>.manifest".
     */
    private void loadBuiltinCache() {
        try {
            SharedPreferences prefs = FSharedPreferences.getDefault();
            String prevBuiltinCacheVersion = prefs.getString("urc_builtin_cache_version", "");
            String versionName = VersionUtils.getVersionName(StaticContext.getContext());
            // The import runs on the first launch of each version name, including the very first
            // launch, when nothing is stored yet.
            if (!TextUtils.equals(prevBuiltinCacheVersion, versionName)) {
                AssetManager am = StaticContext.getApplication().getAssets();
                InputStream configStream = am.open("urc/config.json");
                if (configStream != null) {
                    String configJson = FileUtil.readString(configStream);
                    JSONArray configArray = JSON.parseArray(configJson);
                    if (configArray != null && configArray.size() > 0) {
                        for (int i = 0; i < configArray.size(); i++) {
                            JSONObject object = configArray.getJSONObject(i);
                            String url = object.getString("url");
                            String type = object.getString("type");
                            String md5 = object.getString("md5");

                            InputStream dataStream = am.open(String.format("urc/%s.data", md5));
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            FileUtil.copy(dataStream, output);
                            InputStream headerStream = am.open(String.format("urc/%s.header", md5));
                            String headerJson = FileUtil.readString(headerStream);
                            // "cdn" entries go straight into cdnCache. HTML entries first store
                            // their manifest, then write the body under the same key the HTML
                            // download path would use for that type.
                            if ("cdn".equals(type)) {
                                saveCDNCache(url, output.toByteArray(), headerJson.getBytes());
                            } else if ("ssr".equals(type) || "csr".equals(type)) {
                                InputStream manifestStream = am.open(String.format("urc/%s.manifest", md5));
                                String manifestJson = FileUtil.readString(manifestStream);
                                saveCacheManifest(url, manifestJson);
                                CacheManifest manifest
                                    = ConfigManager.getInstance().parseManifest(JSON.parseObject(manifestJson), url);
                                if (manifest != null) {
                                    String key;
                                    JSONObject headerObj = JSON.parseObject(headerJson);
                                    // The timestamps are taken at import time, so bundled HTML
                                    // expires maxAge seconds after the first launch of this
                                    // version, not after the build.
                                    headerObj.put("maxAge", String.valueOf(manifest.maxAge));
                                    headerObj.put("createTime", String.valueOf(System.currentTimeMillis()));
                                    if ("ssr".equals(type)) {
                                        key = UrlKey.generateKey(url, manifest, true);
                                        writeCache(htmlCache, key, output.toByteArray(),
                                            headerObj.toJSONString().getBytes());
                                        logger.d("resource", "saveSSRCache %s=%s", key, url);
                                    } else if ("csr".equals(type)) {
                                        key = UrlKey.generateKey(url, true);
                                        writeCache(htmlCache, key, output.toByteArray(),
                                            headerObj.toJSONString().getBytes());
                                        logger.d("resource", "saveCSRCache %s=%s", key, url);
                                    }
                                }
                            }
                        }
                    }
                }
                // The version is saved only after every entry has been processed. Any exception
                // skips this line, so the whole import is retried on the next launch.
                prefs.edit().putString("urc_builtin_cache_version", versionName).commit();
            }
        } catch (Exception e) {
            logger.d("resource", e.getMessage(), e);
        }
    }

    /**
     * Finds cached SSR HTML for a page. When keyArgs starts with "*", it first searches the URLs
     * recorded under cacheUrls for one that matches the current URL. Otherwise, or on no match, it
     * falls back to the exact key from UrlKey.
     */
    private CacheObject loadSSRCache(String url, CacheManifest manifest) {
        String manifestKey = UrlKey.generateKey(url, true);
        Uri uri = Uri.parse(url);
        if (manifest.keyArgs != null && manifest.keyArgs.size() > 0 && manifest.keyArgs.get(0).equals("*")) {
            String manifestCacheData = getManifestConfig(manifestKey);
            if (!TextUtils.isEmpty(manifestCacheData)) {
                JSONObject manifestCacheJSON = JSON.parseObject(manifestCacheData);
                JSONObject cacheUrls = manifestCacheJSON.getJSONObject("cacheUrls");
                if (cacheUrls != null) {
                    Iterator<String> keys = cacheUrls.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Uri cacheUri = Uri.parse(cacheUrls.getString(key));
                        // host、path一致，且参数集合包含
                        if (TextUtils.equals(uri.getHost(), cacheUri.getHost())
                            && TextUtils.equals(uri.getPath(), cacheUri.getPath())
                            && uri.getQueryParameterNames().containsAll(cacheUri.getQueryParameterNames())) {

                            boolean isMatch = true;
                            for (String param : cacheUri.getQueryParameterNames()) {
                                if (!TextUtils.equals(uri.getQueryParameter(param), cacheUri.getQueryParameter(param))) {
                                    isMatch = false;
                                    logger.d("resource", "loadSSRCache 参数不匹配，%s %s(uri=%s, cache=%s)", key, param,
                                        uri.getQueryParameter(param), cacheUri.getQueryParameter(param));
                                    break;
                                }
                            }

                            // A match is used only while its entry is still fresh. The config is
                            // then written back after the matched key is removed, and the cached
                            // object is returned even when readCache returns null.
                            if (isMatch && !checkCacheMaxAge(manifest, key)) {
                                logger.d("resource", "loadSSRCache 参数全匹配，%s=%s", key, url);
                                CacheObject cacheObject = readCache(htmlCache, key, url);
                                manifestCacheJSON.remove(key);
                                updateManifestConfig(manifestKey, manifestCacheJSON.toJSONString());
                                return cacheObject;
                            }
                        }
                    }
                }
            }

        }

        // Exact lookup by the manifest-derived key. A stale entry gives null without calling
        // readCache.
        String ssrKey = UrlKey.generateKey(url, manifest, true);
        if (!checkCacheMaxAge(manifest, ssrKey)) {
            return readCache(htmlCache, ssrKey, url);
        }
        return null;
    }

    /**
     * Writes the body to slot 0 and, when given, the headers to slot 1, then commits. It returns
     * true only after the commit. It returns false when the cache is null, no editor is available,
     * or a write fails.
     */
    private boolean writeCache(DiskLruCache cache, String key, byte[] data, byte[] headers) {
        DiskLruCache.Editor editor = null;
        if (cache != null) {
            try {

                editor = cache.edit(key);
                if (editor != null) {
                    OutputStream dataOut = editor.newOutputStream(0);
                    dataOut.write(data);
                    dataOut.close();

                    if (headers != null) {
                        OutputStream headerOut = editor.newOutputStream(1);
                        headerOut.write(headers);
                        headerOut.close();
                    }
                    editor.commit();
                    return true;
                }
            } catch (Exception e) {
                logger.error("resource", e.getMessage(), e);
            } finally {
                if (editor != null) {
                    // abortUnlessCommitted discards a half-written entry after an exception. After
                    // a successful commit it does nothing.
                    editor.abortUnlessCommitted();
                }
            }
        }
        return false;
    }

    /**
     * Called when the remote manifest version is unchanged, to extend the current copies. It
     * touches the manifest file so that getCacheManifest restarts its maxAge window. It also
     * rewrites createTime and maxAge in the HTML headers so that readCache does the same. Nothing
     * is done if the HTML entry is missing.
     */
    private void updateCacheMaxAge(String manifestKey, String url, CacheManifest manifest) {
        Snapshot cacheSnapshot = null;
        try {
            if ("ssr".equals(manifest.type)) {
                String ssrKey = UrlKey.generateKey(url, manifest, true);
                cacheSnapshot = htmlCache.get(ssrKey);
            } else if ("csr".equals(manifest.type)) {
                cacheSnapshot = htmlCache.get(manifestKey);
            }

            if (cacheSnapshot == null) {
                logger.w("resource",
                    "updateCacheMaxAge cacheSnapshot==null, type=%s, version=%s, manifestKey=%s, url=%s", manifest.type,
                    manifest.version, manifestKey, url);
                return;
            }

            Snapshot snapshot = manifestCache.get(manifestKey);
            if (snapshot != null) {
                snapshot.getFile(0).setLastModified(System.currentTimeMillis());

                JSONObject headerJSON = JSON.parseObject(cacheSnapshot.getString(1));
                // 更新缓存
                headerJSON.put("maxAge", String.valueOf(manifest.maxAge));
                headerJSON.put("createTime", String.valueOf(System.currentTimeMillis()));

                Editor editor = cacheSnapshot.edit();
                editor.set(1, headerJSON.toJSONString());
                editor.commit();

                logger.d("resource", "updateCacheMaxAge success type=%s, version=%s, manifestKey=%s, url=%s",
                    manifest.type, manifest.version, manifestKey, url);
            } else {
                logger.w("resource", "updateCacheMaxAge error type=%s, version=%s, manifestKey=%s, url=%s",
                    manifest.type, manifest.version, manifestKey, url);
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
    }

    /**
     * Replaces only slot 1 of an existing manifest entry. When no entry exists, one is created
     * with an empty manifest in slot 0. getCacheManifest skips an empty manifest, so such a
     * config-only entry does not hide the config-manager manifests.
     */
    private void updateManifestConfig(String manifestKey, String config) {
        try {
            Snapshot snapshot = manifestCache.get(manifestKey);
            if (snapshot != null) {
                Editor editor = snapshot.edit();
                editor.set(1, config);
                editor.commit();
            } else {
                Editor editor = manifestCache.edit(manifestKey);
                editor.set(0, "");
                editor.set(1, config);
                editor.commit();
            }
            logger.d("resource", "updateManifestConfig success manifestKey=%s, config=%s", manifestKey, config);
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
    }

    /**
     * The first rule registered for an API wins. Later calls with the same API leave it unchanged
     * and only log.
     */
    public void addMtopIntercept(String api, CacheManifest.DataIntercept dataIntercept) {
        if (!mtopIntercepts.containsKey(api)) {
            mtopIntercepts.put(api, dataIntercept);
        }
        logger.d("resource", "addMtopIntercept: %s, %s", api, dataIntercept.parseRegex);
    }

    /**
     * Lets native routes use the URL-based manifest flow through a pseudo URL built from the route
     * path.
     */
    public void checkManifestWithFlutter(String path, State state) {
        String url = buildVirtualFlutterUrl(path);
        ResourceManager.getInstance().checkManifestWithUrl(url, state);
    }

    /**
     * Runs the page lifecycle for a page known only by its spm. The second dot-separated segment
     * selects the manifest, so "a.b.c.d" uses "b". Inputs with fewer than two segments are
     * rejected. All work happens on the shared executor.
     */
    public void checkManifestWithSpmCnt(String spmCnt, State state) {
        CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                if (!ConfigManager.getInstance().enableCache() || TextUtils.isEmpty(spmCnt)) {
                    logger.d("resource", "enableCache: %s, %s", ConfigManager.getInstance().enableCache() + "",
                        spmCnt);
                    return;
                }

                try {
                    String[] spms = spmCnt.split("\\.");
                    if (spms.length < 2) {
                        logger.e("resource", "spmCnt格式不正确：" + spmCnt);
                        return;
                    }
                    String spmB = spms[1];
                    logger.d("resource", "checkManifestWithSpmCnt: %s, %s", spmB, state.name());
                    CacheManifest manifest = getCacheManifestWithSpm(spmB);
                    if (manifest != null) {
                        if (state == State.OnCreate) {
                            if (manifest.dataIntercept != null) {
                                for (CacheManifest.DataIntercept di : manifest.dataIntercept) {
                                    String api = di.url;
                                    // A rule's url is cut at its first "/" to get the API name, so
                                    // "some.api/1.0" becomes "some.api". A slash at index 0 is
                                    // left in place.
                                    if (api.indexOf("/") > 0) {
                                        api = api.substring(0, api.indexOf("/"));
                                    }
                                    addMtopIntercept(api, di);
                                }
                            }
                        }
                        if (state == State.OnResume) {
                            // Two seconds after resume, the idle resources and linked pages are
                            // warmed. Each linkPages item may be a JSON object with a url or a
                            // plain string; items of other types give an empty list.
                            CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (manifest.idleResources != null) {
                                            for (String resource : manifest.idleResources) {
                                                downloadCDNFile(resource);
                                            }
                                        }
                                        if (manifest.linkPages != null) {
                                            for (int i = 0; i < manifest.linkPages.size(); i++) {
                                                Object object = manifest.linkPages.get(i);
                                                List<String> pages = new ArrayList<>();
                                                if (object instanceof JSONObject) {
                                                    String url = ((JSONObject)object).getString("url");
                                                    if (!TextUtils.isEmpty(url)) {
                                                        pages.add(url);
                                                    }
                                                } else if (object instanceof String) {
                                                    pages.add(object.toString());
                                                }
                                                downloadNextPage(pages, "linkPages", false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        logger.error("resource", e.getMessage(), e);
                                    }
                                }
                            });
                        }
                        if (state == State.OnDestroy) {
                            // 移除Mtop拦截
                            if (manifest.dataIntercept != null) {
                                for (CacheManifest.DataIntercept di : manifest.dataIntercept) {
                                    String api = di.url;
                                    if (api.indexOf("/") > 0) {
                                        api = api.substring(0, api.indexOf("/"));
                                    }
                                    removeMtopIntercept(api);
                                }
                            }
                        }
                    }

                    // On create, the manifest is refreshed two seconds later even when no local
                    // manifest was found. In that case null is passed, and a usable remote
                    // manifest is stored as new.
                    if (state == State.OnCreate) {
                        CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(new Runnable() {
                            @Override
                            public void run() {
                                downloadManifestWithSpmSync(spmB, manifest);
                            }
                        });
                    }
                } catch (Exception e) {
                    logger.error("resource", e.getMessage(), e);
                }
            }
        }, executor);
    }

    /**
     * Runs the page lifecycle for a page URL on the shared executor. Router prefetches HTML and
     * data, OnCreate registers intercepts and refreshes the manifest, OnResume warms idle
     * resources and linked pages, and OnDestroy removes intercepts and may refresh SSR HTML.
     */
    public void checkManifestWithUrl(String url, State state) {
        CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ConfigManager.getInstance().enableCache() || TextUtils.isEmpty(url)) {
                        logger.d("resource", "enableCache: %s, %s", ConfigManager.getInstance().enableCache() + "",
                            url);
                        return;
                    }
                    if (ConfigManager.getInstance().isPageBlackList(url)) {
                        logger.d("resource", "checkManifestWithUrl 命中全局黑名单：" + url);
                        return;
                    }

                    logger.d("resource", "checkManifestWithUrl: %s, %s", state.name(), url);
                    CacheManifest manifest = ResourceManager.getInstance().getCacheManifest(url);
                    if (manifest != null) {
                        // Router runs before the page opens. The HTML prefetch is not forced, and
                        // data prefetch runs for every listed data URL regardless of the page
                        // prefetch switches.
                        if (state == State.Router) {
                            if (ConfigManager.getInstance().enablePrefetch() && allowPagePrefetch(manifest, url)) {
                                downloadHtml(url, manifest, false, false, "prefetch");
                            }
                            if (manifest.dataPrefetch != null) {
                                for (int i = 0; i < manifest.dataPrefetch.size(); i++) {
                                    String dataUrl = manifest.dataPrefetch.getString(i);
                                    prefetchData(dataUrl, url);
                                }
                            }
                        }

                        if (state == State.OnCreate) {
                            if (manifest.dataIntercept != null) {
                                for (CacheManifest.DataIntercept di : manifest.dataIntercept) {
                                    String api = di.url;
                                    if (api.indexOf("/") > 0) {
                                        api = api.substring(0, api.indexOf("/"));
                                    }
                                    addMtopIntercept(api, di);
                                }
                            }
                        }

                        if (state == State.OnResume) {
                            CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (manifest.idleResources != null) {
                                            for (String resource : manifest.idleResources) {
                                                downloadCDNFile(resource);
                                            }
                                        }
                                        if (manifest.linkPages != null) {
                                            for (int i = 0; i < manifest.linkPages.size(); i++) {
                                                Object object = manifest.linkPages.get(i);
                                                List<String> pages = new ArrayList<>();
                                                if (object instanceof JSONObject) {
                                                    String url = ((JSONObject)object).getString("url");
                                                    if (!TextUtils.isEmpty(url)) {
                                                        pages.add(url);
                                                    }
                                                } else if (object instanceof String) {
                                                    pages.add(object.toString());
                                                }
                                                downloadNextPage(pages, "linkPages", false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        logger.error("resource", e.getMessage(), e);
                                    }
                                }
                            });
                        }

                        if (state == State.OnDestroy) {
                            // 移除Mtop拦截
                            if (manifest.dataIntercept != null) {
                                for (CacheManifest.DataIntercept di : manifest.dataIntercept) {
                                    String api = di.url;
                                    if (api.indexOf("/") > 0) {
                                        api = api.substring(0, api.indexOf("/"));
                                    }
                                    removeMtopIntercept(api);
                                }
                            }
                            // 离开页面更新缓存
                            if ("ssr".equals(manifest.type) && checkCachePolicy("pageLeave", manifest, url)) {
                                downloadSSRHTML(url, manifest, true, true, "policyUpdate");
                            }
                        }
                    }

                    // Two seconds after create, the remote manifest is checked. CSR manifests that
                    // came from the config manager ("orange") also get a forced HTML refresh,
                    // because such pages have no stored manifest version to compare with.
                    if (state == State.OnCreate) {
                        CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(new Runnable() {
                            @Override
                            public void run() {
                                downloadManifestWithUrlSync(url, manifest);
                                if (manifest != null && TextUtils.equals(manifest.type, "csr") && "orange".equals(
                                    manifest.from)) {
                                    downloadCSRHTML(url, manifest, true, true, "policyUpdate");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    logger.error("resource", e.getMessage(), e);
                }
            }
        }, executor);
    }

    /**
     * Registers this interceptor while caching is enabled, checking first so it is added only
     * once, and removes it when caching is disabled.
     */
    public void checkMtopInterceptor() {
        if (ConfigManager.getInstance().enableCache()) {
            if (!InterceptorManager.contains(ResourceManager.this)) {
                InterceptorManager.addInterceptor(ResourceManager.this);
            }
        } else {
            InterceptorManager.removeInterceptor(ResourceManager.this);
        }
    }

    /**
     * Deletes the whole cache root, covering all three caches.
     */
    public void clearAll() {
        FileUtil.deleteFile(cacheDir);
    }

    public void clearSSR() {
        File ssrDir = new File(cacheDir, "ssr");
        if (ssrDir.exists()) {
            FileUtil.deleteFile(ssrDir);
        }
    }

    /**
     * Removes the cached content for a page by manifest type. For SSR it removes the exact key,
     * then every other key listed under cacheUrls in the page's manifest config. For CSR it
     * removes the URL key, and for any other type it removes the CDN entry for the URL.
     */
    public void deleteCache(CacheManifest manifest, String url) {
        try {
            String manifestKey = UrlKey.generateKey(url, true);
            if ("ssr".equals(manifest.type)) {
                String ssrKey = UrlKey.generateKey(url, manifest, true);
                logger.d("resource", "deleteSSRCache ssrKey=%s, manifest.version=%s, url=%s", ssrKey, manifest.version,
                    url);
                htmlCache.remove(ssrKey);
                try {
                    Snapshot snapshot = manifestCache.get(manifestKey);
                    if (null != snapshot) {
                        JSONObject manifestCacheJSON = JSON.parseObject(snapshot.getString(1));
                        Set<String> keys = manifestCacheJSON.getJSONObject("cacheUrls").keySet();
                        for (String k : keys) {
                            if (!TextUtils.equals(ssrKey, k)) {
                                String cacheUrl = manifestCacheJSON.getString(k);
                                logger.d("resource", "deleteSSRCache ssrKey=%s, manifest.version=%s, url=%s", k,
                                    manifest.version, cacheUrl);
                                htmlCache.remove(k);
                            }
                        }

                    }
                } catch (Exception e) {
                    logger.error("resource", e.getMessage(), e);
                }
            } else if ("csr".equals(manifest.type)) {
                logger.d("resource", "deleteCSRCache manifestKey=%s, manifest.version=%s, url=%s", manifestKey,
                    manifest.version, url);
                htmlCache.remove(manifestKey);
            } else {
                String cdnKey = SignWorker.sign(url).toLowerCase();
                logger.d("resource", "deleteCDNCache key=%s, url=%s", cdnKey, url);
                cdnCache.remove(cdnKey);
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
    }

    /**
     * Drops the stored manifest and its config. Later lookups fall back to the config-manager
     * manifests.
     */
    public void deleteCacheManifest(String url) {
        try {
            String manifestKey = UrlKey.generateKey(url, true);
            manifestCache.remove(manifestKey);
            logger.d("resource", "deleteCacheManifest manifestKey=%s, url=%s", manifestKey, url);
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
    }

    public void deleteSSRCache(String key) {
        try {
            htmlCache.remove(key);
            logger.d("resource", "deleteSSRCache key=%s", key);
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
    }

    /**
     * Synchronously fetches and stores the remote manifest for a page URL. It returns true
     * whenever the response body looks like a JSON object, even if nothing was stored. It returns
     * false when skipped or on failure, and downloadNextPage relies on this result to decide
     * whether to re-read the manifest.
     */
    public boolean downloadManifestWithUrlSync(final String url, CacheManifest localManifest) {
        try {
            String manifestKey = UrlKey.generateKey(url, true);
            boolean flagManifest = UriUtils.getBooleanQueryParameter(Uri.parse(url), "_fli_use_manifest", false);
            boolean orangeFlag = ConfigManager.getInstance().hasManifestUrl(url);
            boolean debug = UniApi.getEnv().getEnvironment() != EnvConstant.RELEASE;
            // The fetch is skipped only when none of these hold: the URL asks for
            // _fli_use_manifest, the config manager knows the URL, the build is not release, or a
            // local manifest exists.
            if (!flagManifest && !orangeFlag && !debug && localManifest == null) {
                return false;
            }

            String manifestUrl = buildManifestUrl(url);
            logger.d("resource", "downloadManifestWithUrlSync manifestKey=%s, url=%s", manifestKey, manifestUrl);
            DownloadRequest request = new DownloadRequest(manifestUrl, manifestKey, false);
            DownloadResponse response = DownloadManager.getInstance().downloadSync(request);
            if (response != null && response.data != null) {
                String content = new String(response.data).trim();
                if (content.startsWith("{") && content.endsWith("}")) {
                    CacheManifest remoteManifest
                        = ConfigManager.getInstance().parseManifest(JSON.parseObject(content), url);
                    // A version change invalidates the old page content before the new manifest is
                    // stored. For CSR, the HTML is then fetched again under the new manifest.
                    if (localManifest != null) {
                        if (!TextUtils.equals(localManifest.version, remoteManifest.version)) {
                            logger.d("resource", "manifest版本号不一致, 删除缓存, newVersion=%s, localVersion=%s",
                                remoteManifest.version, localManifest.version);
                            deleteCache(localManifest, url);
                            writeCache(manifestCache, manifestKey, response.data, "{}".getBytes());
                            if ("csr".equals(remoteManifest.type)) {
                                downloadCSRHTML(url, remoteManifest, false, false, "versionUpdate");
                            }
                        } else {
                            // The same version only extends the lifetimes of the stored manifest
                            // and HTML; nothing is downloaded again.
                            updateCacheMaxAge(manifestKey, url, remoteManifest);
                        }
                    } else {
                        if (!TextUtils.isEmpty(remoteManifest.type)) {
                            writeCache(manifestCache, manifestKey, response.data, "{}".getBytes());
                            if ("csr".equals(remoteManifest.type)) {
                                downloadCSRHTML(url, remoteManifest, false, false, "policyUpdate");
                            }
                        } else {
                            logger.e("resource", "manifest.type 为空");
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Single-URL form for native callers, tagged "native" and not forced.
     */
    public void downloadNextPage(String url) {
        List<String> urls = Arrays.asList(url);
        downloadNextPage(urls, "native", false);
    }

    /**
     * Returns null for an empty URL. Otherwise it reads cdnCache under the same signed key the
     * download and save paths use.
     */
    public CacheObject getCDNCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            String key = SignWorker.sign(url).toLowerCase();
            return readCache(cdnCache, key, url);
        }
        return null;
    }

    /**
     * Looks up the manifest in this order: the unexpired stored manifest, then the config-manager
     * manifest for the URL, then the "hc" manifest. Each result's from field records its source. A
     * stored manifest past its maxAge is deleted, and the lookup falls through to the next source.
     */
    public CacheManifest getCacheManifest(String url) {
        try {
            String manifestKey = UrlKey.generateKey(url, true);
            Snapshot snapshot = manifestCache.get(manifestKey);
            if (snapshot != null) {
                String manifestJson = snapshot.getString(0);
                if (!TextUtils.isEmpty(manifestJson)) {
                    CacheManifest manifest
                        = ConfigManager.getInstance().parseManifest(JSON.parseObject(manifestJson), url);
                    if (manifest != null) {
                        long lastModified = snapshot.getFile(0).lastModified();
                        // 当前时间超过过期时间 做删除处理
                        if (System.currentTimeMillis() > lastModified + manifest.maxAge * 1000) {
                            manifestCache.remove(manifestKey);
                            logger.d("resource", "getCacheManifest deleteCache: %s=%s", manifestKey, url);
                        } else {
                            manifest.from = "cache";
                            return manifest;
                        }
                    }
                }
            }

            CacheManifest orangeManifest = ConfigManager.getInstance().getOrangeManifestWithUrl(url);
            if (orangeManifest != null) {
                orangeManifest.from = "orange";
                return orangeManifest;
            }
            CacheManifest hcManifest = ConfigManager.getInstance().getHCManifest(url);
            if (hcManifest != null) {
                hcManifest.from = "hc";
                return hcManifest;
            }
        } catch (Exception e) {
            logger.error("resource", "getCacheManifest", e);
        }
        return null;
    }

    /**
     * Unlike the URL form, the config-manager manifest is tried before the disk copy, and there is
     * no "hc" fallback.
     */
    public CacheManifest getCacheManifestWithSpm(String spmCnt) {
        try {
            CacheManifest orangeManifest = ConfigManager.getInstance().getOrangeManifestWithSpm(spmCnt);
            if (orangeManifest != null) {
                orangeManifest.from = "orange";
                return orangeManifest;
            }

            String url = buildManifestUrl(spmCnt);
            String manifestKey = UrlKey.generateKey(url, true);
            Snapshot snapshot = manifestCache.get(manifestKey);
            if (snapshot != null) {
                String manifestJson = snapshot.getString(0);
                CacheManifest manifest
                    = ConfigManager.getInstance().parseManifest(JSON.parseObject(manifestJson), url);
                if (manifest != null) {
                    long lastModified = snapshot.getFile(0).lastModified();
                    // 当前时间超过过期时间 做删除处理
                    if (System.currentTimeMillis() > lastModified + manifest.maxAge * 1000) {
                        manifestCache.remove(manifestKey);
                        logger.d("resource", "getCacheManifestWithSpm deleteCache: %s=%s", manifestKey, url);
                    } else {
                        manifest.from = "cache";
                        return manifest;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("resource", "getCacheManifestWithSpm", e);
        }
        return null;
    }

    /**
     * Main read path when a page opens. It returns null when caching is disabled, the page is
     * blacklisted, _fli_no_cache=true is set, there is no manifest, or the policy denies the
     * cache. A blacklisted page also has its cached content and manifest deleted. Otherwise it
     * reads by type: SSR through loadSSRCache, CSR from htmlCache, and anything else from
     * cdnCache.
     */
    public CacheObject getCacheObject(AppLogger logger, String url, CacheManifest manifest) {
        try {
            // 开关
            if (!ConfigManager.getInstance().enableCache()) {
                logger.d("resource", "enableCache: %s, %s", ConfigManager.getInstance().enableCache() + "", url);
                return null;
            }

            if (ConfigManager.getInstance().isPageBlackList(url)) {
                logger.d("resource", "getCacheObject 命中全局黑名单：" + url);
                if (manifest != null) {
                    deleteCache(manifest, url);
                    deleteCacheManifest(url);
                }
                return null;
            }

            if (UriUtils.getBooleanQueryParameter(Uri.parse(url), "_fli_no_cache", false)) {
                logger.d("resource", "getCacheObject _fli_no_cache=true");
                return null;
            }

            if (manifest == null || !checkCachePolicy("getCache", manifest, url)) {
                return null;
            }

            CacheObject cacheObject = null;
            if ("ssr".equals(manifest.type)) {
                cacheObject = loadSSRCache(url, manifest);
            } else {
                if ("csr".equals(manifest.type)) {
                    String key = UrlKey.generateKey(url, true);
                    cacheObject = readCache(htmlCache, key, url);
                } else {
                    String cdnKey = SignWorker.sign(url).toLowerCase();
                    cacheObject = readCache(cdnCache, cdnKey, url);
                }
            }
            if (cacheObject != null) {
                cacheObject.manifest = manifest;
            }
            // "hitCache" is applied even when nothing was found. Under policy 4, a forced refresh
            // is scheduled either way.
            checkCachePolicy("hitCache", manifest, url);
            return cacheObject;
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the HTML body file for a given SSR key without any expiry check, or null.
     */
    public File getSSRCacheFile(String ssrKey) throws IOException {
        if (!TextUtils.isEmpty(ssrKey)) {
            Snapshot cacheSnapshot = htmlCache.get(ssrKey);
            if (cacheSnapshot != null) {
                return cacheSnapshot.getFile(0);
            }
        }
        return null;
    }

    /**
     * For gateway requests whose API has a registered rule, the callback is wrapped so that the
     * response body is copied while it streams to the caller. Two seconds after a 200 finish, the
     * copy is scanned for pages to preload. Other requests pass through unchanged.
     */
    @Override
    public Future intercept(Chain chain) {
        String api;
        Request request = chain.request();
        Callback finalCallback = chain.callback();
        String requestUrl = request.getUrlString();

        // 获取Api
        String regex = "acs.(\\w+?).taobao.com/gw/([\\.\\w]+)/[\\d\\.]+/.*";
        try {
            Matcher m = Pattern.compile(regex).matcher(requestUrl);
            api = m.find() ? m.group(2) : null;
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
            api = null;
        }

        if (api != null && mtopIntercepts.containsKey(api)) {
            final String mtopApi = api;
            finalCallback = new Callback() {
                private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                @Override
                public void onResponseCode(int responseCode, Map<String, List<String>> headers) {
                    chain.callback().onResponseCode(responseCode, headers);
                }

                @Override
                public void onDataReceiveSize(int totalSize, int recvSize, ByteArray data) {
                    // Each chunk is copied into the buffer before being passed on, so the caller
                    // still receives every byte unchanged.
                    buffer.write(data.getBuffer(), 0, data.getDataLength());
                    chain.callback().onDataReceiveSize(totalSize, recvSize, data);
                }

                @Override
                public void onFinish(DefaultFinishEvent finishEvent) {
                    chain.callback().onFinish(finishEvent);

                    // The caller is notified first. Parsing happens only for HTTP 200, two seconds
                    // later, off the network thread.
                    if (finishEvent.getHttpCode() == 200) {
                        // 延迟执行
                        CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    long startMs = System.currentTimeMillis();

                                    // The body is decoded with the request's content encoding. The
                                    // rule is looked up again at run time, so if it was removed in
                                    // the meantime parseMtopContent gets null and returns without
                                    // doing anything.
                                    String content = buffer.toString(request.getContentEncoding());
                                    CacheManifest.DataIntercept di = mtopIntercepts.get(mtopApi);
                                    parseMtopContent(mtopApi, content, di);
                                    long useTimeMs = System.currentTimeMillis() - startMs;
                                    logger.d("resource", "parseMtopContent: %s, %dms", mtopApi, useTimeMs);
                                } catch (Throwable e) {
                                    logger.error("resource", e.getMessage(), e);
                                }
                            }
                        });
                    }
                }
            };
        }
        return chain.proceed(request, finalCallback);
    }

    /**
     * Serves a combo URL that lists several CDN paths after "??". Each part is taken from cdnCache
     * where possible, and the missing parts are fetched in batches and saved individually. The
     * parts are joined with newlines in request order. It returns null if any part is missing or a
     * batch is malformed.
     */
    public ComboCacheObject loadComboCache(String url) {
        try {
            long startMs = System.currentTimeMillis();
            int index = url.indexOf("??");
            if (index <= 0) {
                return null;
            }

            String fileExtension = UrlUtil.getFileExtensionFromUrl(url);
            String prefix = url.substring(0, index);
            if (!prefix.endsWith("/")) {
                prefix += "/";
            }

            String cdnPaths = url.substring(index + "??".length());
            if (cdnPaths.indexOf("?") > 0) {
                cdnPaths = cdnPaths.substring(0, cdnPaths.lastIndexOf("?"));
            }

            if (cdnPaths.indexOf("&") > 0) {
                cdnPaths = cdnPaths.substring(0, cdnPaths.indexOf("&"));
            }

            String[] paths = cdnPaths.split(",");
            for (int i = 0; i < paths.length; i++) {
                String p = paths[i];
                if (p.startsWith("/")) {
                    p = p.substring(1);
                }
                Uri uri = Uri.parse(prefix + p);
                paths[i] = uri.getPath();
            }

            // cdn缓存内容
            ConcurrentHashMap<String, String> contentMap = new ConcurrentHashMap<>();
            final ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
            // 未缓存路径
            final List<String> noCachePathList = Collections.synchronizedList(new ArrayList<>());

            // Each path is looked up in cdnCache on the shared executor. The response headers are
            // taken from the first cached part that writes them.
            List<CompletableFuture<Void>> completableFutures = new ArrayList<>();
            for (int i = 0; i < paths.length; i++) {
                final String path = paths[i];
                final Map<String, String> resCacheMap = contentMap;
                CompletableFuture<Void> completableFuture = CompletableFuture.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        String resUrl = Uri.parse("https://g.alicdn.com/").buildUpon().path(path).toString();
                        CacheObject cacheObject = ResourceManager.getInstance().getCDNCache(resUrl);
                        if (cacheObject != null) {
                            resCacheMap.put(path, FileUtil.readFile(cacheObject.file.getAbsolutePath()));
                            if (headers.isEmpty()) {
                                headers.putAll(cacheObject.headers);
                            }
                        } else {
                            noCachePathList.add(path);
                        }
                    }
                }, executor);
                completableFutures.add(completableFuture);
            }

            if (completableFutures.size() > 0) {
                // Waits for every cache lookup before deciding which paths still need downloading.
                CompletableFuture.allOf(completableFutures.toArray(new CompletableFuture[0])).join(); // 优先加载缓存
            }

            boolean fromCache = true;
            int noCacheSize = noCachePathList.size();
            if (noCachePathList.size() > 0) {
                fromCache = false;
                Map<CompletableFuture<DownloadResponse>, List<String>> downloadPools = new HashMap<>();
                // Missing paths are fetched in batches of at most 25, so 60 missing paths make
                // requests of 25, 25 and 10. Each batch is removed from the list once its request
                // is queued.
                while (noCachePathList.size() > 0) {
                    // 每链接最大加载25个资源
                    List<String> loadPaths
                        = new ArrayList<>(noCachePathList.subList(0, Math.min(25, noCachePathList.size())));
                    // Paths in a batch are joined with ",/zcache/s/s.<ext>," between them, so the
                    // batch "p1, p2, p3" gives "p1,/zcache/s/s.js,p2,/zcache/s/s.js,p3". The
                    // response is expected to split into one section per path.
                    String paramPaths = TextUtils.join(
                        String.format(",/zcache/s/s.%s,", fileExtension), loadPaths);

                    String comboCacheUrl = "https://g.alicdn.com/??" + paramPaths;
                    String comboCacheKey = SignWorker.sign(comboCacheUrl).toLowerCase();
                    DownloadRequest request = new DownloadRequest(comboCacheUrl, comboCacheKey, false);
                    CompletableFuture<DownloadResponse> cf = DownloadManager.getInstance().downloadFile(request);
                    downloadPools.put(cf, loadPaths);

                    // 移除
                    for (int i = 0; i < loadPaths.size(); i++) {
                        noCachePathList.remove(loadPaths.get(i));
                    }
                }

                if (downloadPools.size() > 0) {
                    // A single 15-second wait covers all batches. A timeout or a failed batch
                    // throws to the outer catch, and the method returns null.
                    CompletableFuture.allOf(downloadPools.keySet().toArray(new CompletableFuture[0])).get(15,
                        TimeUnit.SECONDS);

                    for (Map.Entry<CompletableFuture<DownloadResponse>, List<String>> entry : downloadPools
                        .entrySet()) {
                        try {
                            DownloadResponse response = entry.getKey().join();
                            if (response != null && response.data != null) {
                                if (headers.isEmpty()) {
                                    headers.putAll(response.headers);
                                }
                                String data = new String(response.data);
                                // The body is split on the module marker. The two checks that
                                // follow add an empty section when the body starts or ends with
                                // the marker.
                                List<String> resTextList = new ArrayList<>(
                                    Arrays.asList(data.split("/\\*! ZCACHE_MODULE_SEP \\*/")));
                                if (data.startsWith("/*! ZCACHE_MODULE_SEP */")) {
                                    resTextList.add(0, "");
                                }
                                if (data.endsWith("/*! ZCACHE_MODULE_SEP */")) {
                                    resTextList.add("");
                                }
                                List<String> pathList = entry.getValue();
                                // 核对
                                if (pathList.size() != resTextList.size()) {
                                    logger.e("resource", "loadComboCache pathList.size(%d) != resTextList.size(%d)",
                                        pathList.size(), resTextList.size());
                                    return null; // 有一个出错则不做缓存，重新加载
                                }

                                for (int i = 0; i < resTextList.size(); i++) {
                                    String path = pathList.get(i);
                                    String resUrl = Uri.parse("https://g.alicdn.com/").buildUpon().path(path).toString();
                                    String resText = resTextList.get(i);
                                    // Each section is stored under the plain URL of its own path,
                                    // with the batch response headers. Later combo requests can
                                    // then find it in cache.
                                    contentMap.put(path, resText);
                                    getInstance().saveCDNCache(resUrl, resText.getBytes(),
                                        JSON.toJSONString(response.headers).getBytes());
                                }

                            }
                        } catch (Exception e) {
                            logger.error("resource", e.getMessage(), e);
                        }
                    }

                }
            }

            // Parts are put together in the order requested. One missing part makes the whole
            // result null.
            String[] resources = new String[paths.length];
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                String text = contentMap.get(path);
                if (text == null) {
                    logger.e("resource", "loadComboCache content == null: " + paths[i]);
                    return null;
                }
                resources[i] = text;
            }

            ComboCacheObject comboCache = new ComboCacheObject();
            // fromCache is true only when every part came from cdnCache without any download.
            comboCache.data = TextUtils.join("\n", resources);
            comboCache.headers = headers;
            comboCache.fromCache = fromCache;
            logger.d("loadComboCache", "耗时=%d, noCacheSize=%d, dataSize=%s, %s",
                System.currentTimeMillis() - startMs, noCacheSize, H5Utils.formatDataSize(comboCache.data.length()),
                url);

            return comboCache;
        } catch (Exception e) {
            logger.error("resource", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Removes every rule marked global and keeps page-specific ones. The iterator's remove is used
     * so the map is changed safely while it is walked.
     */
    public void removeGlobalMtopIntercept() {
        Iterator<String> iterator = mtopIntercepts.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (mtopIntercepts.get(key).isGlobal) {
                iterator.remove();
            }
        }
    }

    public void removeMtopIntercept(String api) {
        mtopIntercepts.remove(api);
        logger.d("resource", "removeMtopIntercept: %s", api);
    }

    /**
     * Uses the same signed, lowercased key as downloadCDNFile and getCDNCache, so saved entries
     * are found by both.
     */
    public void saveCDNCache(String url, byte[] data, byte[] headers) {
        String key = SignWorker.sign(url).toLowerCase();
        logger.d("resource", "saveCDNCache key=%s, url=%s", key, url);
        writeCache(cdnCache, key, data, headers);
    }

    /**
     * Stores the manifest JSON with an empty "{}" config in slot 1. This replaces any recorded
     * cacheUrls for the page.
     */
    public void saveCacheManifest(String url, String manifestJson) {
        String manifestKey = UrlKey.generateKey(url, true);
        writeCache(manifestCache, manifestKey, manifestJson.getBytes(), "{}".getBytes());
        logger.d("resource", "saveCacheManifest manifestKey=%s, url=%s", manifestKey, url);
    }

    /**
     * Preloads pages on the shared executor. For each URL it skips blacklisted and native-view
     * targets, gets a manifest, fetching it when needed, and downloads SSR or CSR HTML with
     * resource parsing. Pages of other types are not downloaded.
     */
    public void downloadNextPage(List<String> urls, String preloadFrom, boolean forceDownload) {
        CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    if (ConfigManager.getInstance().isPageBlackList(url)) {
                        logger.d("resource", "downloadNextPage 命中全局黑名单：" + url);
                        continue;
                    }

                    Uri uri = Uri.parse(url);
                    // 目标页为flutter页面时跳过下载
                    Intent intent = UniApi.getNavigator().resolveIntent(url);
                    if (intent != null && intent.getData() != null && StringUtils.equalsAny(intent.getData().getHost(),
                        "flutter_view", "flutter_transparent")
                        && !UriUtils.getBooleanQueryParameter(uri, "_fli_webview", false)) {
                        logger.d("resource", "downloadNextPage 跳过下载，目标页不是H5：" + url);
                        continue;
                    }

                    CacheManifest manifest = getCacheManifest(url);

                    // Since && binds tighter than ||, the manifest is fetched when none was found,
                    // or when it did not come from disk and the config manager lists a manifest
                    // URL. A successful fetch is followed by a fresh lookup.
                    if ((manifest == null || !"cache".equals(manifest.from)
                        && ConfigManager.getInstance().hasManifestUrl(url))) {
                        if (downloadManifestWithUrlSync(url, null)) {
                            manifest = getCacheManifest(url);
                        }
                    }

                    if (manifest != null) {
                        if ("ssr".equals(manifest.type)) {
                            downloadSSRHTML(url, manifest, forceDownload, true, preloadFrom);
                        } else if ("csr".equals(manifest.type)) {
                            downloadCSRHTML(url, manifest, forceDownload, true, preloadFrom);
                        }
                    }
                }
            }
        }, executor);
    }

    /**
     * Page lifecycle points passed to the check methods. Router is before navigation, and the
     * others follow the page's create, resume and destroy.
     */
    public enum State {
        Router, OnCreate, OnResume, OnDestroy
    }
}
