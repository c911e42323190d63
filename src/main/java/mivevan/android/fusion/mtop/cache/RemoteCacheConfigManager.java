package mivevan.android.fusion.mtop.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.Locale;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Which MTOP responses are cached by remote config: the "apis" key of the "zenvelix_mtop_cache"
 * namespace is a JSON object from "api name + version" (lower case) to
 * {"expire": seconds, "disk": true|false}.
 */
public class RemoteCacheConfigManager {

    public static final String NAMESPACE = "zenvelix_mtop_cache";

    /** The cache settings of the request's API, or null when it is not cached. */
    public static ZenvelixCacheConfig getConfig(MtopRequest request) {
        if (request == null || request.getApiName() == null || request.getVersion() == null) {
            return null;
        }
        JSONObject apis;
        try {
            apis = JSON.parseObject(UniApi.getConfigCenter().getString(NAMESPACE, "apis", "{}"));
        } catch (Exception e) {
            TrackCacheUtils.trackError("RemoteCacheConfigManager", e.getMessage());
            return null;
        }
        if (apis == null) {
            return null;
        }
        String key = (request.getApiName() + request.getVersion()).toLowerCase(Locale.US);
        JSONObject rule = apis.getJSONObject(key);
        if (rule == null) {
            return null;
        }
        ZenvelixCacheConfig config = new ZenvelixCacheConfig();
        config.setOfflineExpire(rule.getIntValue("expire"));
        config.setNeedDiskCache(rule.getBooleanValue("disk"));
        return config;
    }

    public static boolean shouldCache(MtopRequest request) {
        return getConfig(request) != null;
    }
}
