/*
 * Keeps a page resource cache in step with server configuration. On construction it reloads the
 * last saved precache data and manifest-url list from the app cache folder, then listens on the
 * "urc_publish" config key so that each update starts three gateway requests. Every request is
 * built by createFusionMessage and sent through FusionBus, and every reply is unwrapped by
 * parseMtopResponse, mostly on CompletableFuture background threads. Manifest urls feed
 * ConfigManager and ResourceManager downloads; force updates re-download pages and broadcast
 * URCPageUpdateEvent; precache data drives publish prefetching, global data intercepts and
 * URCPageDisabledEvent broadcasts. Separately, buildManifest turns HC config entries into ssr
 * manifests, and checkSSR expires and prefetches ssr pages.
 */
package mivevan.android.unicorn.urc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.logger.AppLogger;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.util.UrlKey;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java9.util.concurrent.CompletableFuture;

/**
 * Process-wide singleton. preCacheData and manifestUrls are plain fields that background tasks
 * replace and that later handlers and getPageBlackList read.
 */
public class RequestManager {

    /**
     * Both files sit in the "urc" folder of the app cache directory. They are rewritten after each
     * usable server reply and read back in the constructor, so the last known config survives a
     * restart.
     */
    private static final File precacheFile = new File(new File(StaticContext.context().getCacheDir(),"urc"), "precache.json");
    static final File manifestUrlsFile = new File(new File(StaticContext.context().getCacheDir(),"urc"), "manifest_urls.json");

    AppLogger logger = URCLogger.getLogger();
    // 预缓存配置
    private JSONObject preCacheData;

    /**
     * Builds one serverless-gateway call. fcData is the JSON text of "app" plus the ext entries,
     * and ext is merged after "app", so an ext key "app" would replace it. For example, fcName
     * "resourceCacheHandler-getForceUpdate" with ext {time: "0"} yields fcData {"app": <name>,
     * "time": "0"} under fcGroup "fl-buy".
     */
    private FusionMessage createFusionMessage(String fcName, Map<String, String> ext) {
        String appName = MetaData.getString("urcAppName");
        HashMap<String,String> fcParams = new HashMap();
        Map<String, String> params = new HashMap();
        // Falls back to "zenvelix" when the "urcAppName" meta-data is missing or empty.
        params.put("app", TextUtils.isEmpty(appName) ? "zenvelix" : appName);
        if(ext != null) {
            params.putAll(ext);
        }
        fcParams.put("fcGroup", "fl-buy");
        fcParams.put("fcName", fcName);
        fcParams.put("fcData", JSON.toJSONString(params));
        FusionMessage message = new FusionMessage();
        message.setService("networkService");
        message.setActor("mtop_normal_sign");
        message.setParam("api", "mtop.trip.serverless.api.gateway");
        message.setParam("v", "2.0");
        message.setParam("data", fcParams);
        return message;
    }

    /**
     * Holder idiom: the JVM runs Holder's static initialiser once, on the first getInstance call,
     * so the constructor and its disk reads run lazily and only once.
     */
    private static class Holder {
        private static final RequestManager instance = new RequestManager();
    }

    public static RequestManager getInstance() {
        return Holder.instance;
    }

    /**
     * Cached precache data and manifest urls are restored from disk first, so they are usable
     * before any network reply arrives. An exception while reading them does not skip the
     * listener registration that follows.
     */
    private RequestManager() {
        try {
            if (precacheFile.exists()) {
                String content = FileUtil.readFile(precacheFile.getAbsolutePath());
                if (!TextUtils.isEmpty(content)) {
                    preCacheData = JSON.parseObject(content);
                }
            }
            if (manifestUrlsFile.exists()) {
                String content = FileUtil.readFile(manifestUrlsFile.getAbsolutePath());
                if (!TextUtils.isEmpty(content)) {
                    manifestUrls = JSON.parseArray(content);
                    // init is true here, so a needFetch entry is downloaded at startup only when
                    // no cached manifest exists for its page yet.
                    handleManifestUrls(manifestUrls, true);
                }
            }
        } catch (Exception e) {
            logger.error("request",e.getMessage(),e);
        }
        try {
            // The callback ignores configName and newConfigs; any change to "urc_publish"
            // refetches manifest urls, force updates and precache data. The three requests are
            // independent, and their replies may arrive in any order.
            UniApi.getConfigCenter().registerListener("urc_publish", new ConfigsUpdateCallback() {
                @Override
                public void onConfigUpdate(String configName, Map<String, String> newConfigs) {
                    requestManifestUrls();
                    checkForceUpdate();
                    requestPreCacheData();
                }
            }, true);
        } catch (Exception e) {
            logger.error("request",e.getMessage(),e);
        }
    }

    /**
     * Unwraps a gateway reply of the form {data: {result: {success, model}}} and returns model
     * only when success is true. For example, {"data":{"result":{"success":false}}} is logged and
     * gives null. A reply without a data object also gives null, but without a log line, so
     * callers must treat null as "nothing to apply".
     */
    private JSONObject parseMtopResponse(String mtopData) {
        JSONObject data = null;
        JSONObject mtopObj = JSON.parseObject(mtopData);
        if (mtopObj != null) {
            JSONObject dataObj = mtopObj.getJSONObject("data");
            if (dataObj != null) {
                JSONObject resultObj = dataObj.getJSONObject("result");
                if (resultObj != null && resultObj.getBooleanValue("success")) {
                    data = resultObj.getJSONObject("model");
                } else {
                    logger.d("request","parseMtopResponse: " + mtopData);
                }
            }
        }
        return data;
    }

    /**
     * Last manifest-url list. The constructor sets it from disk, and requestManifestUrls sets it
     * from the network on a background thread.
     */
    JSONArray manifestUrls;
    private void requestManifestUrls() {
        FusionMessage message = createFusionMessage("resourceCacheHandler-getUpdatedManifest", null);
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onStart() {
                logger.d("request",new StringBuilder("requestManifestUrls: ").append(message.getParamsForJsonString()).toString());
            }

            @Override
            public void onFinish(final FusionMessage message) {
                // String.valueOf turns a null response into the text "null". Parsing and file
                // writing then move off the callback thread.
                final String mtopData = String.valueOf(message.getResponseData());
                CompletableFuture.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = parseMtopResponse(mtopData);
                        if (data != null) {
                            // Only a non-null "data" array replaces the list; otherwise the
                            // previous list and its file stay as they were.
                            JSONArray manifestData = data.getJSONArray("data");
                            if(manifestData != null) {
                                manifestUrls = manifestData;
                                // Saved before it is handled, so the next process start can
                                // restore it even if the downloads below are interrupted.
                                FileUtil.writeFile(manifestUrls.toJSONString().getBytes(), manifestUrlsFile);
                                handleManifestUrls(manifestUrls, false);
                            }
                        }

                    }
                });
            }
        });
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /**
     * Registers every pageUrl to manifestUrl pair with ConfigManager, then downloads the manifests
     * of entries flagged needFetch. With init false, as after a network reply, needFetch entries
     * are re-downloaded even when a cached manifest exists.
     */
    void handleManifestUrls(final JSONArray manifestUrls, final boolean init) {
        logger.d("request",new StringBuilder("parseManifestUrls: ").append(manifestUrls.toJSONString()).toString());
        CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread. Downloads are synchronous and sequential, so one
                // slow manifest delays every later entry.
                for (int i = 0; i < manifestUrls.size(); i++) {
                    JSONObject item = manifestUrls.getJSONObject(i);
                    String pageUrl = item.getString("pageUrl");
                    String manifestUrl = item.getString("manifestUrl");
                    ConfigManager.getInstance().addManifestUrl(pageUrl, manifestUrl);

                    boolean isNeedFetch = item.getBooleanValue("needFetch");
                    if (isNeedFetch) {
                        CacheManifest oldCacheManifest = ResourceManager.getInstance().getCacheManifest(pageUrl);
                        //对应的页面版本不存在，或者不是初始化时，触发更新
                        if (oldCacheManifest == null || !init) {
                            ResourceManager.getInstance().downloadManifestWithUrlSync(pageUrl,oldCacheManifest);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server for force updates issued since the last recorded time, which is "0" on first
     * run. nowTime is taken before the request is sent, so the stored time marks when this check
     * started, not when the reply came.
     */
    private void checkForceUpdate() {
        final SharedPreferences sp = FSharedPreferences.getDefault();
        String lastForceUpdateTime = sp.getString("urc_force_update_time", "0");
        final String nowTime = String.valueOf(System.currentTimeMillis());
        Map<String, String> timeParams = new HashMap<>();
        timeParams.put("time", lastForceUpdateTime);
        FusionMessage message = createFusionMessage("resourceCacheHandler-getForceUpdate", timeParams);
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onStart() {
                logger.d("request",new StringBuilder("requestForceUpdateData: ").append(message.getParamsForJsonString()).toString());
            }

            @Override
            public void onFinish(FusionMessage message) {
                String mtopData = String.valueOf(message.getResponseData());
                JSONObject data = parseMtopResponse(mtopData);
                if (data != null) {
                    final JSONArray forceUpdates = data.getJSONArray("forceUpdateList");
                    if (forceUpdates != null) {
                        // 执行强制更新列表
                        sp.edit().putString("urc_force_update_time",nowTime).commit();
                        logger.d("request",new StringBuilder("checkForceUpdate: ").append(forceUpdates.toJSONString()).toString());
                        CompletableFuture.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                if (forceUpdates != null) {
                                    for (int i = 0; i < forceUpdates.size(); i++) {
                                        JSONObject item = forceUpdates.getJSONObject(i);
                                        final String url = item.getString("url");
                                        // The old manifest is read before the download so its
                                        // version can be compared with the one stored afterwards.
                                        CacheManifest oldCacheManifest = ResourceManager.getInstance().getCacheManifest(url);
                                        //更新强制更新配置相关资源
                                        if (ResourceManager.getInstance().downloadManifestWithUrlSync(url,oldCacheManifest)) {
                                            // 有更新才触发更新
                                            CacheManifest newCacheManifest = ResourceManager.getInstance().getCacheManifest(url);
                                            // Pages that had no cached manifest before the
                                            // download, or whose version did not change, get no
                                            // reload and no broadcast.
                                            if(oldCacheManifest != null && newCacheManifest != null && !TextUtils.equals(oldCacheManifest.version,newCacheManifest.version)) {
                                                // An ssr page with key args has its cache deleted,
                                                // and continue skips the page broadcast. Other
                                                // changed pages are re-downloaded and then
                                                // announced.
                                                if(TextUtils.equals(newCacheManifest.type,"ssr") && newCacheManifest.keyArgs != null && newCacheManifest.keyArgs.size() > 0) {
                                                    // 缓存清除
                                                    ResourceManager.getInstance().deleteCache(newCacheManifest, url);
                                                    continue;
                                                } else {
                                                    ResourceManager.getInstance().downloadNextPage(Arrays.asList(url),"forceUpdate",true);
                                                }

                                                // The broadcast is posted to the main thread 2000 ms
                                                // after downloadNextPage is called, and it carries
                                                // the page url so receivers can reload that page.
                                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent("URCPageUpdateEvent");
                                                        intent.putExtra("url", url);
                                                        LocalBroadcastManager.getInstance(StaticContext.context()).sendBroadcast(intent);
                                                        logger.d("request",new StringBuilder("sendBroadcast:URCPageUpdateEvent url: ").append(url).toString());
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /**
     * Public, so it can also be called outside the config listener. Each call issues a new
     * request; overlapping replies each replace preCacheData in turn.
     */
    public void requestPreCacheData() {
        FusionMessage message = createFusionMessage("resourceCacheHandler-getPreCache",null);
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onStart() {
                logger.d("request",new StringBuilder("requestPreCacheData: ").append(message.getParamsForJsonString()).toString());
            }

            @Override
            public void onFinish(FusionMessage message) {
                final String mtopData = String.valueOf(message.getResponseData());
                CompletableFuture.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject preCache = parseMtopResponse(mtopData);
                        if (preCache != null) {
                            JSONObject data = preCache.getJSONObject("data");
                            if (data != null) {
                                // The field is replaced before the handlers run, because
                                // handleDataIntercept and handleBlackList read preCacheData rather
                                // than a parameter.
                                preCacheData = data;
                                FileUtil.writeFile(preCacheData.toJSONString().getBytes(), precacheFile);
                                Set<String> keySet = preCacheData.keySet();
                                for (String key : keySet) {
                                    String urls = data.getString(key);
                                    logger.d("request","requestPreCache-%s: %s",  key, urls);
                                }
                                // Order: publish prefetching first, then global intercepts are
                                // rebuilt, then blacklist broadcasts are sent, all on this
                                // background thread.
                                handlePublish(data);

                                handleDataIntercept();

                                handleBlackList();
                            }
                        }

                    }
                });
            }
        });
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /**
     * Collects the "url" of each entry in "pages" and passes the whole list to downloadNextPage in
     * one call tagged "publish". A missing "pages" array does nothing.
     */
    private void handlePublish(JSONObject preCache) {
        if (preCache != null) {
            JSONArray pageUrls = preCache.getJSONArray("pages");
            if (pageUrls != null) {
                List<String> urls = new ArrayList<String>();
                for (int i = 0; i < pageUrls.size(); i++) {
                    JSONObject item = pageUrls.getJSONObject(i);
                    String url = item.getString("url");
                    urls.add(url);
                }
                ResourceManager.getInstance().downloadNextPage(urls, "publish", false);
            }
        }
    }

    /**
     * Global intercepts are removed before the enable check. Turning the feature off in
     * ConfigManager therefore still clears the intercepts added earlier.
     */
    private void handleDataIntercept() {
        // 移除全局配置的数据
        ResourceManager.getInstance().removeGlobalMtopIntercept();

        if (!ConfigManager.getInstance().enableDataIntercept()) {
            return;
        }

        if(preCacheData != null) {
            JSONArray dataIntercepts = preCacheData.getJSONArray("dataIntercept");
            if (dataIntercepts != null) {
                for (int i = 0; i < dataIntercepts.size(); i++) {
                    JSONObject item = dataIntercepts.getJSONObject(i);
                    String url = item.getString("url");
                    String parseRegex = item.getString("parseRegex");
                    int limit = item.getIntValue("limitCount");
                    // The intercept key is the text before the first "/", or the whole url when
                    // there is no slash or it starts with one. For example, "mtop.trip.x/1.0"
                    // gives "mtop.trip.x", and "/x" stays "/x".
                    String mtopPrefix = url;
                    if(url.indexOf("/") > 0) {
                        mtopPrefix = url.substring(0,url.indexOf("/"));
                    }

                    CacheManifest.DataIntercept dataIntercept = new CacheManifest.DataIntercept();
                    dataIntercept.url = url;
                    dataIntercept.parseRegex = parseRegex;
                    dataIntercept.limitCount = limit;
                    // isGlobal marks these entries as the ones removeGlobalMtopIntercept clears on
                    // the next precache reply.
                    dataIntercept.isGlobal = true;
                    ResourceManager.getInstance().addMtopIntercept(mtopPrefix, dataIntercept);
                }
            }
        }
    }

    /**
     * Sends one URCPageDisabledEvent broadcast per blacklist entry, each carrying its url. It runs
     * on the precache background thread, and getPageBlackList exposes the same array.
     */
    private void  handleBlackList() {
        if(preCacheData != null) {
            JSONArray blackLists = preCacheData.getJSONArray("blacklist");
            if (blackLists != null) {
                for (int i = 0; i < blackLists.size(); i++) {
                    JSONObject item = blackLists.getJSONObject(i);
                    String url = item.getString("url");

                    Intent intent = new Intent("URCPageDisabledEvent");
                    intent.putExtra("url", url);
                    LocalBroadcastManager.getInstance(StaticContext.context())
                            .sendBroadcast(intent);
                    logger.d("request","sendBroadcast:URCPageDisabledEvent url: " + url);
                }
            }
        }
    }

    /**
     * Turns each ssr_preload_urls entry of the HC config into an ssr CacheManifest and registers
     * them all with ConfigManager. A missing HC config or array adds nothing.
     */
    public void buildManifest() {
        // 取ssr配置
        JSONObject hcConfig = ConfigManager.getInstance().getHCConfig();
        if (hcConfig != null) {
            JSONArray ssrPreloadUrls = hcConfig.getJSONArray("ssr_preload_urls");
            if (ssrPreloadUrls != null) {
                List<CacheManifest> hCManifests = new ArrayList<CacheManifest>();
                for (int i = 0; i < ssrPreloadUrls.size(); i++) {
                    JSONObject ssr = ssrPreloadUrls.getJSONObject(i);
                    try {
                        String url = "https://" + ssr.getString("path_regex").trim();
                        String keyArgs = ssr.getString("args");
                        List<String> keyArgsList;
                        if (TextUtils.isEmpty(keyArgs)) {
                            keyArgsList = new ArrayList();
                        } else {
                            // args holds a JSON array of query-parameter names. For example,
                            // "[\"id\"]" gives ["id"], and an empty or missing value gives an
                            // empty list.
                            keyArgsList = JSON.parseArray(keyArgs, String.class);
                        }

                        // maxAge is in seconds and defaults to one day. A matching config's
                        // cache_duration is in minutes, so 30 gives 1800; a matching config
                        // without cache_duration gives 0.
                        int cacheDuration = 86400;// 24小时
                        boolean lbsChange = false;
                        JSONObject ssrConfig = findSsrPreloadConfig(hcConfig, url, keyArgsList);
                        if (ssrConfig != null) {
                            cacheDuration = ssrConfig.getIntValue("cache_duration") * 60;
                            lbsChange = ssrConfig.getBooleanValue("lbs_change");
                        }
                        CacheManifest cacheManifest = new CacheManifest();
                        cacheManifest.type = "ssr";
                        cacheManifest.url = url;
                        cacheManifest.cachePolicy = 5;
                        cacheManifest.keyArgs = keyArgsList;
                        cacheManifest.maxAge = cacheDuration;
                        if (cacheManifest.ssrConfig == null) {
                            cacheManifest.ssrConfig = new JSONObject();
                        }
                        cacheManifest.ssrConfig.put("lbsChange", lbsChange);

                        if (ssr.containsKey("load_type")) {
                            String load_type = ssr.getString("load_type");
                            cacheManifest.loadType = load_type;
                        }

                        // Every ssr manifest gets the same single document intercept, with
                        // parseRegex "*" and limitCount 10.
                        CacheManifest.DocumentIntercept intercept = new CacheManifest.DocumentIntercept();
                        intercept.parseRegex = "*";
                        intercept.limitCount = 10;
                        cacheManifest.documentIntercept = new ArrayList<CacheManifest.DocumentIntercept>();
                        cacheManifest.documentIntercept.add(intercept);
                        hCManifests.add(cacheManifest);
                    } catch (Exception e) {
                        logger.error("request","数据配置错误："+ssr.toJSONString(), e);
                    }
                }
                // All manifests go in one call, even when the list is empty because every entry
                // failed.
                ConfigManager.getInstance().addHCManifest(hCManifests);
            }
        }
    }

    // 查询保鲜SSR对应的预缓存配置
    private static JSONObject findSsrPreloadConfig(JSONObject hcConfig, String pathRegex, List<String> exludeArgs) {
        JSONArray ssrArrays = hcConfig.getJSONArray("ssr_preload_config");
        if (ssrArrays != null) {
            for (int i = 0; i < ssrArrays.size(); i++) {
                JSONObject ssr = ssrArrays.getJSONObject(i);
                String configUrl = ssr.getString("url").trim();
                if (configUrl.indexOf(pathRegex) >= 0) {
                    //key参数一致性
                    Set<String> keyArgs = Uri.parse(configUrl).getQueryParameterNames();
                    //没有key参数配置，直接返回该配置
                    if (exludeArgs == null || exludeArgs.size() <= 0) {
                        return ssr;
                    }
                    if (keyArgs.containsAll(exludeArgs)) {
                        return ssr;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    // 检查SSR的更新时间和特定spm配置
    public void checkSSR(final String spmCnt) {
        // Runs on a background thread. For each ssr_preload_config entry, the cached ssr file is
        // deleted when a configured refresh time has passed since it was saved, and the page is
        // then prefetched with tag "titan" only if the spm check allows it. If anything inside the
        // try throws, the spm check is skipped and the download below still runs.
        CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                JSONObject ssrConfig = ConfigManager.getInstance().getHCConfig();
                JSONArray ssrPreloadConfig = ssrConfig.getJSONArray("ssr_preload_config");
                if (ssrPreloadConfig == null) {
                    logger.d("request","ssr_preload_config == null");
                    return;
                }
                for (int i = 0; i < ssrPreloadConfig.size(); i++) {
                    JSONObject item = ssrPreloadConfig.getJSONObject(i);
                    String url = item.getString("url");
                    try {
                        //check cache 时间(设置了刷新时间的才需要)
                        CacheManifest manifest = ResourceManager.getInstance().getCacheManifest(url);
                        // The key stays null when no manifest is cached for the url, and
                        // getSSRCacheFile is then called with null.
                        String uniqueKey = null;
                        if (manifest != null) {
                            uniqueKey = UrlKey.generateKey(url, manifest, true);
                        }
                        File ssrCacheFile = ResourceManager.getInstance().getSSRCacheFile(uniqueKey);
                        if (ssrCacheFile != null && ssrCacheFile.exists()) {
                            // checkRefreshTime returning false means the cached file predates a
                            // refresh time that has already passed.
                            if (!checkRefreshTime(item, ssrCacheFile.lastModified())) {
                                logger.d("request","checkSSR 强制刷新: " + item.toJSONString());
                                ResourceManager.getInstance().deleteSSRCache(uniqueKey);
                            }
                        }

                        boolean preload = checkTriggerSpm(item, spmCnt);
                        if (!preload) {
                            continue;
                        }
                    } catch (Exception e) {
                        logger.error("request",e.getMessage(),e);
                    }
                    ResourceManager.getInstance().downloadNextPage(Arrays.asList(url), "titan", false);
                }
            }
        });
    }
    // 保鲜检查上次缓存时间和特定的刷新时间
    private boolean checkRefreshTime(JSONObject item, long lastModified) {
        // Returns false, meaning "refresh now", when the current time is past refresh_time and the
        // file was last saved before it. For example, a file saved an hour before refresh_time,
        // checked after that time, gives false. A missing refresh_time gives true, and an
        // unparsable one gives false, so that cache is deleted on every check.
        boolean needCheck = true;
        try {
            String refreshTimeStamp = item.getString("refresh_time");// 格式 yyyy-MM-dd HH:mm:ss
            if (!TextUtils.isEmpty(refreshTimeStamp)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateTime = simpleDateFormat.parse(refreshTimeStamp);
                long nowTime = System.currentTimeMillis();
                long refreshTime = dateTime.getTime();
                // 如果大于时间点 同时 上次缓存时间小于时间点，才需要强制刷新
                if (nowTime > refreshTime && lastModified < refreshTime) {
                    needCheck = false;
                }
            }
        } catch (Exception e) {
            logger.error("checkRefreshTime",e.getMessage(),e);
            needCheck = false;
        }
        return needCheck;
    }

    // 保鲜时，检查触发spm
    private boolean checkTriggerSpm(JSONObject item, String spmCnt) {
        // Returns true when neither trigger_spms nor spmCnt is set. When only one of them is set
        // it returns false. When both are set, the second dot-separated segment of spmCnt must
        // appear in the comma list, and spmCnt needs at least three segments. For example,
        // "a.b.c.d" with "b,x" gives true, and "a.b" gives false. List items are not trimmed, so
        // "b, x" holds " x".
        boolean preload = false;
        try {
            String triggerSpms = item.getString("trigger_spms");
            if (TextUtils.isEmpty(triggerSpms) && TextUtils.isEmpty(spmCnt)) {
                // 都是空，说明是没有进行配置的，直接返回true,正常可以触发预取
                preload = true;
            } else if (!TextUtils.isEmpty(triggerSpms) && !TextUtils.isEmpty(spmCnt)) {
                String[] spmValues = spmCnt.split("\\.");
                if (spmValues.length > 2) {
                    String spm = spmValues[1];
                    List<String> spmList = Arrays.asList(triggerSpms.split(","));
                    if (spmList.contains(spm)) {
                        logger.d("request","checkTriggerSpm 命中spm（%s），%s", spmCnt, item.toJSONString());
                        preload = true;
                    }
                }
            }
        } catch (Throwable e) {
            logger.error("checkPreload", e.getMessage(), e);
        }
        return preload;
    }

    /**
     * Returns the blacklist array held inside preCacheData, not a copy, or null before any
     * precache data has been loaded.
     */
    public JSONArray getPageBlackList() {
        if (preCacheData != null) {
            return preCacheData.getJSONArray("blacklist");
        }
        return null;
    }

}
