package mivevan.android.unicorn.urc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * How one page is cached: its type ("ssr" or "csr"), version, freshness (maxAge, in seconds),
 * cache policy, the query args its cache key is made of, and the resources and data loaded with it.
 * from tells where it came from ("cache", "orange", "hc").
 */
public class CacheManifest {
    public String url;
    public String type;
    public String version;
    public String from;
    public String loadType;
    public int maxAge;
    public int cachePolicy;
    public List<String> keyArgs;
    public List<String> ignoreArgs;
    public List<String> offlineResources;
    public List<String> idleResources;
    public JSONArray linkPages;
    public JSONArray dataPrefetch;
    public JSONObject ssrConfig;
    public boolean injectOfflineResources;
    public boolean allowPagePrefetch;
    public List<DataIntercept> dataIntercept;
    public List<DocumentIntercept> documentIntercept;

    /** A data request (mtop api url) whose response is parsed for page urls to preload. */
    public static class DataIntercept {
        public String url;
        public String parseRegex;
        public int limitCount;
        public boolean isGlobal;
    }

    /** Page urls to preload, found in the html by parseRegex, at most limitCount of them. */
    public static class DocumentIntercept {
        public String parseRegex;
        public int limitCount;
    }
}
