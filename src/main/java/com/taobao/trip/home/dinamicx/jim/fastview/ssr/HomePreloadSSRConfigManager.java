/*
 * Finds page URLs in home-page block data and hands them to a resource manager to download ahead
 * of use, and also preloads POI jump links and single URLs tagged with a cache key. triggerPreload
 * moves the work onto a global executor. The first preloadSsr call finds no config, so it fetches
 * config over MTOP. parseDxInfo then fills the per-template maps and calls preloadSsr again with
 * the same block data. For each template, getUrlsFromConfig extracts candidate URLs,
 * getSsrUrlsFromDx filters them by configured substrings and a limit, and downloadSsrUrls queues
 * the rest, while reportInvalidUrls tracks unsupported ones. preloadUrl records a keyed URL that
 * getSsrUrl later returns.
 */
package com.taobao.trip.home.dinamicx.jim.fastview.ssr;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;
import com.taobao.trip.home.dinamicx.jim.net.SSRConfigGetNet;
import com.uc.webview.export.CookieManager;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.download.LazyDownloadException;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.countrydetector.CountryDetector;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.util.H5Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.ErrorLogger2;

public class HomePreloadSSRConfigManager {
    /**
     * Template id to the field names whose values are URLs, filled from "url_keys". While it is
     * empty, preloadSsr fetches config instead of preloading, and only templates present here are
     * processed.
     */
    private final Map<String, List<String>> urlKeysMap = new HashMap<>();
    /**
     * Template id to dotted key paths such as "a.urls[1]", filled only from a non-empty
     * "url_paths". When a template is present here, getUrlsFromConfig uses these paths instead of
     * walking the data for url keys.
     */
    private final Map<String, List<String>> urlPathsMap = new HashMap<>();
    /**
     * Template id to the most URLs downloaded per run. Templates without an entry download every
     * valid URL found.
     */
    private final Map<String, Integer> limitMap = new HashMap<>();
    /**
     * Holds each template's own url_config as a JSON string, followed by the top-level url_config
     * entries, including "valid_url_rexs". The top-level entries are written after the templates,
     * so a top-level key overwrites a template id with the same name.
     */
    private final Map<String, String> configMap = new HashMap<>();
    /**
     * Templates that preloadSsr skips and that only triggerCustomSsr serves. An id is added only
     * when its trigger_type is "customTrigger" and the customTriggerSSR switch is on.
     */
    private final Set<String> customTriggerSet = new HashSet<>();
    private final CopyOnWriteArraySet<String> templateSet = new CopyOnWriteArraySet<>();
    /**
     * Jump URLs already sent by preloadPoiData. The set lives as long as the singleton, so both
     * the de-duplication and the cap of 20 apply across calls, not per batch.
     */
    HashSet<String> poiJumpUrlSet = new HashSet<>();
    /**
     * URLs already reported by reportInvalidUrls, so each one is tracked at most once per process.
     */
    private final CopyOnWriteArraySet<String> invalidUrlSet = new CopyOnWriteArraySet<>();
    private JSONArray dxInfoArray = new JSONArray();
    private JSONObject urlConfig = new JSONObject();
    /**
     * Original url to the same url with its cache-key parameter, written by preloadUrl and read by
     * getCacheKey. A second preload of the same url replaces the earlier key.
     */
    private Map<String, String> preloadCacheKeys = new HashMap<>();

    /**
     * The holder class is loaded on the first call, which creates the single instance that every
     * caller shares.
     */
    public static HomePreloadSSRConfigManager getInstance() {
        return HomePreloadSSRConfigManagerHolder.instance;
    }

    private static class HomePreloadSSRConfigManagerHolder {
        private static final HomePreloadSSRConfigManager instance = new HomePreloadSSRConfigManager();
    }

    private HomePreloadSSRConfigManager() {
    }

    /**
     * Runs on an executor thread via triggerPreload. It takes block data keyed by an arbitrary
     * key, each value a JSON string with an "id" naming its template.
     */
    private void preloadSsr(HashMap<String, String> dxDataMap) {
        try {
            // An empty map means config has not loaded yet. The fetch calls back through
            // parseDxInfo, which reruns this method with the same data only if url keys were
            // found, so an empty config does not loop.
            if (urlKeysMap.isEmpty()) {
                UniApi.getLogger().i("HomeSSRConfigManager", "mNetDxInfoMap isEmpty");
                fetchSsrConfig(dxDataMap);
                return;
            }

            long start = System.currentTimeMillis();

            UniApi.getLogger().i("HomeSSRConfigManager", "started, mNetDxInfoMap: " + urlKeysMap);
            if (!dxDataMap.isEmpty()) {
                // 用于统计模板生成的SSR链接
                Map<String, List<String>> templateSsrListMap = new HashMap<>();
                for (String key : dxDataMap.keySet()) {
                    String dxDataString = dxDataMap.get(key);
                    if (TextUtils.isEmpty(dxDataString)) {
                        continue;
                    }
                    JSONObject dxData = null;
                    try {
                        dxData = JSON.parseObject(dxDataString);
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomeSSRConfigManager", "error: " + e);
                    }

                    if (dxData == null) {
                        UniApi.getLogger().e("HomeSSRConfigManager", "dxData is null");
                        continue;
                    }
                    String templateId = dxData.getString("id");
                    // Blocks whose template has no url_keys entry are ignored, even when url_paths
                    // exist for that template.
                    if (!urlKeysMap.containsKey(templateId)) {
                        continue;
                    }
                    if (customTriggerSet.contains(templateId)) {
                        UniApi.getLogger().e("HomeSSRConfigManager", "Block id: " + templateId + " is customTrigger");
                        continue;
                    }

                    UniApi.getLogger().i("HomeSSRConfigManager", "Block id: " + templateId + "trigger download");
                    // The full list is kept for reporting, while only the filtered and limited
                    // list is downloaded. This lets reportInvalidUrls see URLs the filter dropped.
                    List<String> ssrUrls = getUrlsFromConfig(templateId, dxData);
                    templateSsrListMap.put(templateId, ssrUrls);
                    List<String> urlList = getSsrUrlsFromDx(templateId, ssrUrls);
                    downloadSsrUrls(templateId, urlList);
                }

                // 上报链接是否被配置预加载SSR模板支持
                reportInvalidUrls(templateSsrListMap);
            } else {
                UniApi.getLogger().e("HomeSSRConfigManager", "homePreloadSSRDxDataSet is empty");
            }

            long end = System.currentTimeMillis();
            long cost = end - start;
            UniApi.getLogger().i("HomeSSRConfigManager", "finished cost " + cost + " millisecond");
        } catch (Exception e) {
            ErrorLogger2.logError("error: ", e, UniApi.getLogger(), "HomeSSRConfigManager");
        }

    }

    /**
     * Walks the candidates in order, keeping valid ones until the limit is reached. The size check
     * runs after each add. Example: five URLs, limit 2, valid at positions 1, 3 and 4 gives
     * positions 1 and 3. With limit 0, a valid first URL is still returned alone, and an invalid
     * first URL returns an empty list.
     */
    private List<String> getSsrUrlsFromDx(String templateId, List<String> ssrUrls) {
        ArrayList<String> urlList = new ArrayList<>();
        int limit = ssrUrls.size();
        try {
            if (limitMap.containsKey(templateId)) {
                limit = limitMap.get(templateId);
            }
        } catch (Exception e) {
            ErrorLogger2.logError("getSsrUrlsFromDx ", e, UniApi.getLogger(), "HomeSSRConfigManager");
        }

        for (String url : ssrUrls) {
            if (isValidUrl(url)) {
                urlList.add(url);
            }
            if (urlList.size() >= limit) {
                break;
            }
        }
        return urlList;
    }

    /**
     * Uses the template's key paths when it has some, otherwise searches the whole block for the
     * configured url keys.
     */
    private List<String> getUrlsFromConfig(String templateId, JSONObject dxDataInfo) {
        LinkedList<String> urlList = new LinkedList<>();
        if (urlPathsMap.containsKey(templateId)) {
            // 通过urlPaths获取ssr的url链接
            List<String> urlPaths = urlPathsMap.get(templateId);
            // A template mapped to a null path list yields no URLs and does not fall back to the
            // key search.
            if (urlPaths == null) {
                return urlList;
            }
            // A path that throws, such as a bad index, is logged and skipped, so the remaining
            // paths still contribute.
            for (String urlPath : urlPaths) {
                try {
                    String url = getUrlByKeyPath(urlPath, dxDataInfo);
                    if (!TextUtils.isEmpty(url)) {
                        urlList.add(url);
                    }
                } catch (Exception e) {
                    ErrorLogger2.logError("getUrlByKeyPath ", e, UniApi.getLogger(), "HomeSSRConfigManager");
                }
            }
        } else {
            // 遍历整个数据，收集urlKeys中的字段值
            List<String> urlKeys = urlKeysMap.get(templateId);
            // Breadth-first walk: pop takes from the head and add appends to the tail. A matched
            // key's value is taken as a string and is not searched further. Example:
            // {"a":{"jumpUrl":"x"},"list":[{"jumpUrl":"y"}]} with key jumpUrl gives [x, y].
            LinkedList<Object> jsonElements = new LinkedList<>();
            jsonElements.add(dxDataInfo);
            while (!jsonElements.isEmpty()) {
                Object jsonElement = jsonElements.pop();
                if (jsonElement instanceof JSONArray) {
                    jsonElements.addAll((JSONArray) jsonElement);
                } else if (jsonElement instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) jsonElement;
                    for (String key : jsonObject.keySet()) {
                        // With no url keys, nothing matches, so every node is walked and an empty
                        // list results.
                        if (urlKeys != null && urlKeys.contains(key)) {
                            urlList.add(jsonObject.getString(key));
                        } else {
                            jsonElements.add(jsonObject.get(key));
                        }
                    }
                }
            }
        }
        return urlList;
    }

    /**
     * Each URL goes to ResourceManager.downloadNextPage in list order. The block id is used only
     * in the log line.
     */
    private void downloadSsrUrls(String blockId, @NonNull List<String> urlList) {
        for (String url : urlList) {
            ResourceManager.getInstance().downloadNextPage(url);
        }
        UniApi.getLogger().d("HomeSSRConfigManager", "downloadSsrUrlList blockID: " + blockId + ", urls: " + JSON.toJSONString(urlList));
    }

    /**
     * Lets a caller preload one URL for a custom-trigger template when it chooses. Before config
     * has loaded, customTriggerSet is empty and the call does nothing. The URL still passes the
     * same substring filter and per-template limit.
     */
    public void triggerCustomSsr(String url, String templateId) {
        try {
            if (!customTriggerSet.contains(templateId) || TextUtils.isEmpty(url)) {
                return;
            }

            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(url);
            List<String> downloadUrls = getSsrUrlsFromDx(templateId, urlList);
            downloadSsrUrls(templateId, downloadUrls);
        } catch (Exception e) {
            ErrorLogger2.logError("customTriggerSSR ", e, UniApi.getLogger(), "HomeSSRConfigManager");
        }
    }

    /**
     * Asynchronous: the method returns after sending the message, and parsing happens in onFinish
     * with the captured block data. The rid comes from remote config, with a built-in default.
     */
    private void fetchSsrConfig(HashMap<String, String> dxDataMap) {
        final int rid = UniApi.getConfig().getInt("zenvelix_home_page", "SSR_RID", 896997);
        SSRConfigGetNet.SSRConfigGetNetRequest request = new SSRConfigGetNet.SSRConfigGetNetRequest();
        request.rids = rid;
        // The anonymous subclass only delegates the conversion to its parent.
        FusionMessage mtopMessage = new MTopNetTaskMessage<SSRConfigGetNet.SSRConfigGetNetRequest>(request, SSRConfigGetNet.SSRConfigGetNetResponse.class) {
            private static final long serialVersionUID = -9154951649774393540L;

            @Override
            public Object convertToNeedObject(Object object) {
                return super.convertToNeedObject(object);
            }
        };
        mtopMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                UniApi.getLogger().e("HomeSSRConfigManager", message.getErrorMsg());
                super.onFailed(message);
            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                String ridKey = String.valueOf(rid);
                // The response is expected nested as data, data, then an entry keyed by the rid as
                // a string, then data. Any missing level logs and stops, leaving every map
                // unchanged so a later preloadSsr fetches again.
                JSONObject result = (JSONObject) JSON.toJSON(message.getResponseData());
                if (result == null) {
                    UniApi.getLogger().e("HomeSSRConfigManager", "result is null");
                    return;
                }
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    UniApi.getLogger().e("HomeSSRConfigManager", "data is null");
                    return;
                }
                JSONObject dataInner = data.getJSONObject("data");
                if (dataInner == null) {
                    UniApi.getLogger().e("HomeSSRConfigManager", "dataInner is null");
                    return;
                }
                JSONObject ridObj = dataInner.getJSONObject(ridKey);
                if (ridObj == null) {
                    UniApi.getLogger().e("HomeSSRConfigManager", "ridObj is null");
                    return;
                }
                JSONObject configData = ridObj.getJSONObject("data");
                if (configData == null) {
                    UniApi.getLogger().e("HomeSSRConfigManager", "configData is null");
                    return;
                }

                // Both fields are replaced before parsing. A missing dx_info makes parseDxInfo do
                // nothing, and a missing url_config stops the preload.
                dxInfoArray = configData.getJSONArray("dx_info");
                urlConfig = configData.getJSONObject("url_config");
                parseDxInfo(dxDataMap);
            }
        });
        FusionBus.getInstance(StaticContext.context()).sendMessage(mtopMessage);
    }

    /**
     * Merges each dx_info entry into the per-template maps without clearing earlier values, then
     * adds the top-level url_config. Entries without a template id are skipped.
     */
    private void parseDxInfo(HashMap<String, String> dxDataMap) {
        try {
            if (dxInfoArray != null) {
                for (int i = 0; i < dxInfoArray.size(); i++) {
                    JSONObject dxInfoObj = dxInfoArray.getJSONObject(i);
                    String templateId = dxInfoObj.getString("template");
                    if (TextUtils.isEmpty(templateId)) {
                        continue;
                    }
                    templateSet.add(templateId);
                    // A limit key whose value reads as null is ignored, leaving that template
                    // unlimited.
                    if (dxInfoObj.containsKey("limit")) {
                        Integer limit = dxInfoObj.getInteger("limit");
                        if (limit != null) {
                            limitMap.put(templateId, limit);
                        }
                    }

                    JSONArray config_url_keys = dxInfoObj.getJSONArray("url_keys");
                    if (config_url_keys != null) {
                        ArrayList<String> urlKeys = new ArrayList<>();
                        for (int j = 0; j < config_url_keys.size(); j++) {
                            urlKeys.add(config_url_keys.getString(j));
                        }
                        urlKeysMap.put(templateId, urlKeys);
                    }

                    JSONArray config_url_paths = dxInfoObj.getJSONArray("url_paths");
                    // An empty url_paths array is not stored, so that template falls back to the
                    // url key search.
                    if (config_url_paths != null && !config_url_paths.isEmpty()) {
                        ArrayList<String> urlPaths = new ArrayList<>();
                        for (int j = 0; j < config_url_paths.size(); j++) {
                            urlPaths.add(config_url_paths.getString(j));
                        }
                        urlPathsMap.put(templateId, urlPaths);
                    }
                    JSON templateUrlConfig = dxInfoObj.getJSONObject("url_config");
                    String triggerType = dxInfoObj.getString("trigger_type");
                    // Custom triggering needs both the config flag and the local switch. With the
                    // switch off, the template is preloaded automatically like the others.
                    if ("customTrigger".equals(triggerType) && UniApi.getConfig().getBoolean("zenvelix_home_page", "customTriggerSSR", false)) {
                        customTriggerSet.add(templateId);
                    }
                    if (templateUrlConfig != null) {
                        configMap.put(templateId, templateUrlConfig.toJSONString());
                    }
                }
                // Preloading runs only when url_config exists. That is also where configMap gets
                // "valid_url_rexs", without which isValidUrl rejects every URL.
                if (urlConfig != null) {
                    for (String key : urlConfig.keySet()) {
                        configMap.put(key, urlConfig.getString(key));
                    }
                    // This guard stops preloadSsr from fetching again when no template had url
                    // keys.
                    if (!urlKeysMap.isEmpty()) {
                        preloadSsr(dxDataMap);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger2.logError("HomePreloadSSRConfigManager init getSsrPreloadConfig failed ", e, UniApi.getLogger(), "HomeSSRConfigManager");
        }
    }

    /**
     * Each entry of "valid_url_rexs" is matched as a plain substring with contains, not as a
     * pattern, and the array is parsed again on every call. If the entry is missing or unparsable,
     * the exception is caught and the URL counts as invalid.
     */
    private boolean isValidUrl(String url) {
        try {
            JSONArray jsonArray = JSON.parseArray(configMap.get("valid_url_rexs"));
            for (int i = 0; i < jsonArray.size(); i++) {
                if (url.contains(jsonArray.getString(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeSSRConfigManager", e.toString());
        }
        return false;
    }

    /** True when FCache holds the url; one still waiting for its lazy download is not held yet. */
    private static boolean isCachedInFCache(String url) {
        try {
            return FCache.create().loadUrl(url) != null;
        } catch (LazyDownloadException e) {
            return false;
        }
    }

    /**
     * A URL counts as unsupported when it is neither in FCache nor matched by a valid substring.
     * Only https URLs not reported before are added. Example: an https URL from template T that
     * fails both checks becomes {"templateName":"T","url_value":url}, and all such objects go in
     * one event.
     */
    private void reportInvalidUrls(Map<String, List<String>> templateSsrListMap) {
        JSONArray invalidArray = new JSONArray();
        for (String templateId : templateSsrListMap.keySet()) {
            for (String url : templateSsrListMap.get(templateId)) {
                if (isCachedInFCache(url) || isValidUrl(url)) {
                    continue;
                }
                if (url.startsWith("https") && !invalidUrlSet.contains(url)) {
                    JSONObject invalidUrlInfo = new JSONObject();
                    invalidUrlInfo.put("templateName", templateId);
                    invalidUrlInfo.put("url_value", url);
                    invalidArray.add(invalidUrlInfo);
                    UniApi.getLogger().i("HomeSSRConfigManager", "invalid url " + url);
                    invalidUrlSet.add(url);
                }
            }
        }

        // Nothing is tracked when every URL is cached, valid, non-https or already reported.
        if (invalidArray.size() != 0) {
            HashMap<String, String> urlValueArray = new HashMap<>();
            urlValueArray.put("url_cache_unsupported", invalidArray.toJSONString());
            UniApi.getTracker().trackCommitEvent("Zenvelix_Home_Url_Cache_UnSupported", null, urlValueArray);
        }
    }

    /**
     * Static with the manager passed in, so the shared poiJumpUrlSet is reached through that
     * instance. Data types come from the comma-separated poiDataType setting. Each matching block
     * sends its fields to PagePerformanceKit.
     */
    static void preloadPoiData(HomePreloadSSRConfigManager homePreloadSSRConfigManager, HashMap<String, String> dxDataMap) {
        try {
            //仅国内时生效，1 为境外
            if (CountryDetector.getInstance().getRegionStatus() != 1) {
                boolean isFindPoiUrlData = false;
                Set<String> poiDataTypeSet = new HashSet<>();
                try {
                    String[] poiDataTypeList = UniApi.getConfig().getString("zenvelix_home_page", "poiDataType", "").split(",");
                    poiDataTypeSet.addAll(Arrays.asList(poiDataTypeList));
                } catch (Exception e) {
                    UniApi.getLogger().e("HomePreload-POI", "parsePoiDataTypeSet: " + e);
                }
                //无需要预加载的目标dataType
                if (poiDataTypeSet.isEmpty()) {
                    UniApi.getLogger().e("HomePreload-POI", "parsePoiData orange is empty, skip");
                    return;
                }
                // Entries that fail to parse or lack "fields" are skipped without reporting an
                // error.
                for (Map.Entry<String, String> entry : dxDataMap.entrySet()) {
                    JSONObject dxDataObject = null;
                    try {
                        dxDataObject = JSON.parseObject(entry.getValue());
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomePreload-POI", "parseObject: " + e);
                    }
                    //未解析到dxData
                    if (dxDataObject == null) {
                        continue;
                    }
                    //不存在预加载数据
                    JSONObject fieldsObject = dxDataObject.getJSONObject("fields");
                    if (fieldsObject == null) {
                        continue;
                    }
                    String dataType = fieldsObject.getString("dataType");
                    if (poiDataTypeSet.contains(dataType)) {//仅预加载目标poi
                        isFindPoiUrlData = true;
                        JSONObject poiSummary = fieldsObject.getJSONObject("poiSummary");
                        if (poiSummary == null) {
                            // A block of a target type without a usable jump link reports a
                            // preload error and moves on to the next block.
                            HomeMonitorDataHelper.trackPreloadError("poi\u9884\u52a0\u8f7d\u94fe\u63a5\u4e0d\u5b58\u5728", null);
                            continue;
                        }
                        JSONObject jumpInfo = poiSummary.getJSONObject("jumpInfo");
                        if (jumpInfo == null) {
                            HomeMonitorDataHelper.trackPreloadError("poi\u9884\u52a0\u8f7d\u94fe\u63a5\u4e0d\u5b58\u5728", null);
                            continue;
                        }
                        String jumpUrl = jumpInfo.getString("h5Url");
                        if (TextUtils.isEmpty(jumpUrl)) {
                            jumpUrl = jumpInfo.getString("url"); //兼容url字段为跳转链接的情况
                        }
                        if (TextUtils.isEmpty(jumpUrl)) {
                            HomeMonitorDataHelper.trackPreloadError("poi\u9884\u52a0\u8f7d\u94fe\u63a5\u4e0d\u5b58\u5728", null);
                            continue;
                        }
                        //链接去重，最多预加载20个不同链接
                        if (homePreloadSSRConfigManager.poiJumpUrlSet.size() >= 20 || !homePreloadSSRConfigManager.poiJumpUrlSet.add(jumpUrl)) {
                            continue;
                        }
                        // The flag is appended with "&" to the URL as found. The parsed copy of
                        // the block is changed, not the caller's string.
                        fieldsObject.put("jumpUrl", jumpUrl + "&_fp_preload=true");
                        //进行预加载请求
                        PagePerformanceKit.getInstance().sendParserRequest(fieldsObject);

                        UniApi.getLogger().d("HomePreload-POI", "sendParserRequest dataJson: " + fieldsObject.toJSONString());
                    }
                }
                if (!isFindPoiUrlData) {
                    UniApi.getLogger().d("HomePreload-POI", "not found dataType: " + poiDataTypeSet);
                }
            } else {
                UniApi.getLogger().e("HomePreload-POI", "CountryType is foreign, skip");
            }
        } catch (Exception e) {
            ErrorLogger2.logError("error: ", e, UniApi.getLogger(), "HomePreload-POI");
        }
    }

    /**
     * Follows dot-separated keys from the block root. A segment like "urls[1]" splits into the
     * array name "urls" and index 1. Example: "poiSummary.jumpInfo.urls[1]" returns the second
     * element of that array as a string. A missing node part-way or at the end yields "".
     */
    String getUrlByKeyPath(String path, JSONObject dxDataInfo) {
        if (dxDataInfo == null || TextUtils.isEmpty(path)) {
            return "";
        }

        Object node = dxDataInfo;
        for (String key : path.split("\\.")) {
            if (node == null) {
                return "";
            }
            if (key.contains("[")) {  // eg: urls[1]
                String[] arrayKeyValue = key.split("\\[|\\]");
                String arrayKey = arrayKeyValue[0];
                String arrayValue = arrayKeyValue[1];
                if (arrayKey != null && arrayValue != null && node instanceof JSONObject) {
                    node = ((JSONObject) node).getJSONArray(arrayKey).get(Integer.parseInt(arrayValue));
                }
            } else {
                node = ((JSONObject) node).get(key);
            }
        }

        return node != null ? node.toString() : "";
    }

    /**
     * The caller's thread never does the parsing or the requests. isSsr chooses between the URL
     * download path and the POI preload.
     */
    public void triggerPreload(HashMap<String, String> dxDataMap, boolean isSsr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                UniApi.getLogger().i("HomeSSRConfigManager", "triggerPreload");
                if (isSsr) {
                    preloadSsr(dxDataMap);
                } else {
                    preloadPoiData(HomePreloadSSRConfigManager.this, dxDataMap);
                }
            }
        };
        GlobalExecutorService.getInstance().execute(runnable);
    }

    /**
     * The key pairs the current time with a random number from 100000 to 999999, so repeated
     * preloads of one url get distinct keys.
     */
    public void preloadUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        int randomKey = new Random().nextInt(900000) + 100000;
        long currentTime = System.currentTimeMillis();
        // The request carries _pressr=true, but the key stored for later use leaves it out.
        String replaceUrl = url + "&_pressr=true" + "&_fz_cli_cache_key=" + currentTime + "_" + randomKey;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UniApi.getLogger().i("HomeSSRConfigManager", "sendHttpRequest " + replaceUrl);
                    URL tmpUrl = new URL(replaceUrl);
                    HttpURLConnection conn = (HttpURLConnection) tmpUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    // The request uses the web view user agent and sends the cookie stored for the
                    // original url in an "s-cookie" header. Only the response code is logged, and
                    // the body is not read.
                    conn.setRequestProperty("user-agent", H5Utils.getWebviewUA(context, WebSettings.getDefaultUserAgent(context)));
                    conn.setRequestProperty("s-cookie", CookieManager.getInstance().getCookie(url));
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    UniApi.getLogger().i("HomeSSRConfigManager", "sendHttpRequest responseCode " + responseCode);
                } catch (Exception e) {
                    ErrorLogger2.logError("sendHttpRequest ", e, UniApi.getLogger(), "HomeSSRConfigManager");
                }
            }
        };
        GlobalExecutorService.getInstance().execute(runnable);

        // The key is stored as soon as the request is scheduled, before it completes, so getSsrUrl
        // returns the keyed url straight away even if the request later fails.
        preloadCacheKeys.put(url, url + "&_fz_cli_cache_key=" + currentTime + "_" + randomKey);
    }

    /**
     * Returns null for an empty url or one that preloadUrl never recorded.
     */
    public String getCacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // map key是原始url
        if (preloadCacheKeys.containsKey(url)) {
            return preloadCacheKeys.get(url);
        }

        return null;
    }

    /**
     * The url to open after preloadUrl: its cache-key form, or the url itself when it was never
     * preloaded.
     */
    public String getSsrUrl(String url) {
        String cacheKeyUrl = getCacheKey(url);
        return TextUtils.isEmpty(cacheKeyUrl) ? url : cacheKeyUrl;
    }
}
