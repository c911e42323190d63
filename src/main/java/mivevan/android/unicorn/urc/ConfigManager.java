/*
 * Holds the URC caching configuration from the "urc-config" config-center namespace and answers
 * questions about it: feature switches, URL regexes, blacklists, ignored query args and per-page
 * cache manifests. The singleton registers an update callback in its constructor. Each update
 * re-parses four list values, re-initializes JsRuntime and asks ResourceManager to recheck its
 * interceptor. Manifests come from a list installed by addHCManifest, from config looked up by spm
 * or by url_rules (both shaped by parseManifest), and from a map of query-stripped page URLs to
 * manifest URLs.
 */
package mivevan.android.unicorn.urc;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.logger.AppLogger;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.jsruntime.JsRuntime;
import mivevan.android.unicorn.util.H5Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static ConfigManager instance;
    private AppLogger logger = URCLogger.getLogger();

    /**
     * Set only by the config callback and null until a non-empty value arrives; a later empty
     * value leaves the previous list in place. Each entry is a JSON object whose "url" field is a
     * regex.
     */
    private JSONArray urlBlacklist;
    private JSONArray pageBlacklist;
    private JSONArray prefetchBlacklist;
    /**
     * Appended by getGlobalExcludeArgs after its built-in names.
     */
    private List<String> globalIgnoreArgs;

    /**
     * Replaced as a whole by addHCManifest and scanned by getHCManifest, both under the instance
     * lock.
     */
    private List<CacheManifest> hcManifests = new ArrayList<>();
    private JSONObject hcConfig = new JSONObject();

    private Map<String, String> manifestUrls = new ConcurrentHashMap<>();

    private ConfigManager() {
        // The callback ignores configName and keyValue and rereads each key directly from the
        // config center.
        UniApi.getConfigCenter().registerConfigUpdateCallback("urc-config", new ConfigsUpdateCallback() {
            @Override
            public void onConfigUpdate(String configName, Map<String, String> keyValue) {
                // A failure on one key stops the keys after it and skips JsRuntime init; it is
                // logged rather than rethrown.
                try {
                    String urlBlacklistStr = UniApi.getConfigCenter().getString("urc-config", "urlBlacklist", "");
                    if (!TextUtils.isEmpty(urlBlacklistStr)) {
                        urlBlacklist = JSON.parseArray(urlBlacklistStr);
                    }

                    String pageBlacklistStr = UniApi.getConfigCenter().getString("urc-config", "pageBlacklist", "");
                    if (!TextUtils.isEmpty(pageBlacklistStr)) {
                        pageBlacklist = JSON.parseArray(pageBlacklistStr);
                    }

                    String prefetchBlacklistStr = UniApi.getConfigCenter().getString("urc-config", "prefetchBlacklist", "");
                    if (!TextUtils.isEmpty(prefetchBlacklistStr)) {
                        prefetchBlacklist = JSON.parseArray(prefetchBlacklistStr);
                    }

                    String globalIgnoreArgsStr = UniApi.getConfigCenter().getString("urc-config", "globalIgnoreArgs", "");
                    if (!TextUtils.isEmpty(globalIgnoreArgsStr)) {
                        globalIgnoreArgs = JSON.parseArray(globalIgnoreArgsStr).toJavaList(String.class);
                    }
                    JsRuntime.getInstance().init();
                } catch (Exception ex) {
                    logger.error("config", ex.getMessage(), ex);
                }

                // Outside the try, so it still runs when parsing threw.
                ResourceManager.getInstance().checkMtopInterceptor();
            }
        }, false);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null array; otherwise the first entry whose "url" regex matches ends the
     * scan with true.
     */
    private static boolean matchesAnyUrl(JSONArray patterns, String url) {

        if (patterns != null) {
            for (int i = 0; i < patterns.size(); i++) {
                String pattern = patterns.getJSONObject(i).getString("url");
                if (StringUtils.matchesRegex(url, pattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears before adding, so each call replaces the earlier manifests instead of accumulating
     * them.
     */
    public void addHCManifest(List<CacheManifest> list) {
        synchronized (this) {
            hcManifests.clear();
            hcManifests.addAll(list);
        }
    }

    public void addManifestUrl(String uri, String manifestUrl) {
        String url = H5Utils.getUrlWithoutQuery(uri);
        manifestUrls.put(url, manifestUrl);
    }

    public boolean enableCache() {
        // Both the "urcSwitch" debug flag (default on) and the config key (default off) must be
        // true.
        boolean debugSwitch = H5Utils.getDebugBooleanConfig("urcSwitch", true);
        return UniApi.getConfigCenter().getBoolean("urc-config", "enableCache", false) && debugSwitch;
    }

    public boolean enableComboCache() {
        boolean debugSwitch = H5Utils.getDebugBooleanConfig("urcSwitch", true);
        // Unlike enableCache, the config key defaults to true here.
        return UniApi.getConfigCenter().getBoolean("urc-config", "enableComboCache", true) && debugSwitch;
    }

    public boolean enableDataIntercept() {
        return UniApi.getConfigCenter().getBoolean("urc-config", "enableDataIntercept", true);
    }

    public boolean enablePrefetch() {
        // Prefetch is off whenever enableCache is off, even though its own key defaults to true.
        return enableCache() && UniApi.getConfigCenter().getBoolean("urc-config", "enablePrefetch", true);
    }

    /**
     * parseManifest also uses this regex to fill any dataIntercept entry left without a
     * parseRegex.
     */
    public String getDefaultSSRUrlRegex() {
        return UniApi.getConfigCenter().getString(
                "urc-config",
                "defaultSSRUrlRegex",
                "(https?:)?//(outfliggys|fliggyssr|fliggyrax|pre-fliggyssr|pre-fliggyrax|ssr|phecda-ssr)(\\.m|wapa)?.taobao.com/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+");
    }

    public String getDefaultUrlRegex() {
        return UniApi.getConfigCenter().getString(
                "urc-config",
                "defaultUrlRegex",
                "(https?:)?//[-\\.\\w]+/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+"
        );
    }

    public List<String> getGlobalExcludeArgs() {
        // A fresh list on every call, so callers may modify it; configured names are appended
        // without removing duplicates.
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(
                "fpt",
                "frm",
                "ttid",
                "spm",
                "nsTs",
                "nsNs",
                "client_version",
                "issb",
                "sb_redirect_auto",
                "spmUrl",
                "pre_pageVersion",
                "_projVer",
                "deviceid",
                "client_type",
                "__callback_id__",
                "_fli_pressr",
                "_fli_from_cache",
                "_fli_unique_id",
                "_ana_multi_tab",
                "_fli_multi_tab",
                "_fli_top_bar",
                "_fp_preload",
                "_fli_from_prefetch",
                "_fli_no_prefetch",
                "_fl_auto_preload_spm",
                "_fli_auto_preload_spm",
                "_fli_from_update",
                "_use_stream",
                "_fz_cli_cache_key",
                "_fli_request_code",
                "_fli_anim_type",
                "imei",
                "aplusDebug",
                "aplus_track_debug_id"
        ));
        if (globalIgnoreArgs != null) {
            list.addAll(globalIgnoreArgs);
        }
        return list;
    }

    public int getGlobalMaxAge() {
        // The default is 259200 seconds (3 × 24 × 3600, three days); parseManifest uses it when a
        // manifest's maxAge is 0.
        return UniApi.getConfigCenter().getInt("urc-config", "maxAge", 3 * 24 * 3600);
    }

    public JSONObject getHCConfig() {
        return hcConfig;
    }

    public CacheManifest getHCManifest(String url) {
        // Returns the first manifest whose url regex matches and whose every keyArgs entry appears
        // among the URL's query parameter names; list order decides ties.
        synchronized (this) {
            for (CacheManifest c : hcManifests) {
                if (StringUtils.matchesRegex(url, c.url) && Uri.parse(url).getQueryParameterNames().containsAll(c.keyArgs)) {
                    return c;
                }
            }
        }
        return null;
    }

    public String getManifestUrl(String uri) {
        // Strips the query first, matching how addManifestUrl stored the key.
        String url = H5Utils.getUrlWithoutQuery(uri);
        return manifestUrls.get(url);
    }

    public CacheManifest getOrangeManifestWithSpm(String spm) {
        // Reads the "urc-biz" namespace keyed by spm; the spm is passed to parseManifest in place
        // of a URL, so page matching runs against it.
        String json = UniApi.getConfigCenter().getString("urc-biz", spm, "");
        if (!TextUtils.isEmpty(json)) {
            return parseManifest(JSON.parseObject(json), spm);
        }
        return null;
    }

    public CacheManifest getOrangeManifestWithUrl(String url) {
        // url_rules is reparsed on every call; the first rule whose "url" regex matches is passed
        // whole to parseManifest.
        String json = UniApi.getConfigCenter().getString("urc-config", "url_rules", "");
        JSONArray urlRules = JSON.parseArray(json);
        if (urlRules != null) {
            for (int i = 0; i < urlRules.size(); i++) {
                JSONObject rule = urlRules.getJSONObject(i);
                String pattern = rule.getString("url");
                if (StringUtils.matchesRegex(url, pattern)) {
                    return parseManifest(rule, url);
                }
            }
        }
        return null;
    }

    public boolean hasManifestUrl(String uri) {
        String url = H5Utils.getUrlWithoutQuery(uri);
        return manifestUrls.containsKey(url);
    }

    /**
     * 判断是否预设 CDN 的 url
     *
     * @param url
     * @return true：url 能匹配上 defaultCdnUrlRegex
     */
    public boolean isCdnUrl(String url) {
        // An empty configured regex means no URL counts as a CDN URL.
        String cdnRegex =
                UniApi.getConfigCenter().getString("urc-config", "defaultCdnUrlRegex", "");
        if (!TextUtils.isEmpty(cdnRegex)) {
            boolean cdnDebugMode =
                    H5Utils.getDebugBooleanConfig("cachePrecastCdnUrl", false);
            if (cdnDebugMode) {
                // In debug mode an optional "dev." is inserted after the first "//"; the doubled
                // backslashes survive replaceFirst's escaping as "\.", so "//cdn.example/" becomes
                // "//(dev\.)?cdn.example/" and also matches "//dev.cdn.example/".
                cdnRegex = cdnRegex.replaceFirst("//", "//(dev\\\\.)?");
            }
            return StringUtils.matchesRegex(url, cdnRegex);
        }
        return false;
    }

    /**
     * 预设 COMBO URL 的方法
     *
     * @param url
     * @return true ：该 url 是个 combo 地址
     */
    public boolean isComboUrl(String url) {
        // indexOf > 0 requires "??" after the first character; the URL must also pass the CDN
        // regex.
        return url.indexOf("??") > 0 && isCdnUrl(url);
    }

    public boolean isPageBlackList(String url) {
        if (matchesAnyUrl(pageBlacklist, url)) {
            return true;
        }
        // Configured entries are checked first, then RequestManager's page blacklist.
        return matchesAnyUrl(RequestManager.getInstance().getPageBlackList(), url);
    }

    public boolean isPrefetchBlackList(String url) {
        return matchesAnyUrl(prefetchBlacklist, url);
    }

    public boolean isUrlBlacklist(String url) {
        return matchesAnyUrl(urlBlacklist, url);
    }


    /**
     * 从配置生成缓存管理对象
     *
     * @param json 缓存详情
     * @return 缓存管理对象
     */
    CacheManifest parseManifest(JSONObject json, String url) {
        if (json != null) {
            // Fields come from fastjson's bean mapping of the whole object; a matching entry in
            // "pages" then overrides url, type and keyArgs.
            CacheManifest c = json.toJavaObject(CacheManifest.class);
            JSONArray pages = json.getJSONArray("pages");
            if (pages != null) {
                for (int i = 0; i < pages.size(); i++) {
                    JSONObject page = pages.getJSONObject(i);
                    String pageUrl = page.getString("url");
                    // A plain substring test, not a regex; only the first matching page is
                    // applied.
                    if (url.contains(pageUrl)) {
                        c.url = pageUrl;
                        c.type = page.getString("type");
                        if (page.containsKey("keyArgs")) {
                            c.keyArgs = page.getJSONArray("keyArgs").toJavaList(String.class);
                        }
                        break;
                    }
                }
            }
            // An ssr page with no keyArgs gets ["*"].
            if (TextUtils.equals(c.type, "ssr") && c.keyArgs == null) {
                c.keyArgs = Arrays.asList("*");
            }
            // The config value "loadRequest" is stored as "request"; other values keep whatever
            // the bean mapping set.
            if (TextUtils.equals(json.getString("loadType"), "loadRequest")) {
                c.loadType = "request";
            }
            // A maxAge of 0 counts as unset and takes the global default.
            if (c.maxAge == 0) {
                c.maxAge = getInstance().getGlobalMaxAge();
            }
            // A cachePolicy of 0 becomes 5 for ssr and 4 for csr; other types keep 0.
            if (c.cachePolicy == 0) {
                if ("ssr".equals(c.type)) {
                    c.cachePolicy = 5;
                } else if ("csr".equals(c.type)) {
                    c.cachePolicy = 4;
                }
            }
            if (c.dataIntercept != null) {
                for (CacheManifest.DataIntercept i : c.dataIntercept) {
                    if (TextUtils.isEmpty(i.parseRegex)) {
                        i.parseRegex = getInstance().getDefaultSSRUrlRegex();
                    }
                }
            }
            // A top-level parseRegex adds one DocumentIntercept after any that were mapped. Its
            // limitCount comes from getIntValue, which gives 0 when the key is absent.
            if (json.containsKey("parseRegex")) {
                if (c.documentIntercept == null) {
                    c.documentIntercept = new ArrayList<>();
                }
                CacheManifest.DocumentIntercept i = new CacheManifest.DocumentIntercept();
                i.parseRegex = json.getString("parseRegex");
                i.limitCount = json.getIntValue("limitCount");
                c.documentIntercept.add(i);
            }
            return c;
        }
        // A null json gives a null manifest.
        return null;
    }

    public void setHCConfig(JSONObject hcConfig) {
        // Stored as given, so getHCConfig returns this same object.
        this.hcConfig = hcConfig;
    }
}
