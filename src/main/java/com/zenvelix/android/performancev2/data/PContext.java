package com.zenvelix.android.performancev2.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.cache.CacheManager;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.error.PError;
import com.zenvelix.android.performancev2.log.LogCenter;
import com.zenvelix.android.performancev2.protocol.IJSContext;
import com.zenvelix.android.performancev2.protocol.IPerformanceProvider;
import com.zenvelix.android.performancev2.protocol.ITaskExecutePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One preload task: what was asked (business, scene, params, target page, option) and, once
 * init() ran, what the business config makes of it (switch, provider, option overrides, url
 * patterns). Configs come from the kit's ConfigCenter:
 * {"biz", "enable", "provider": {"javaClass"}, "option": {...}, "matchUrls": [{"url", "keys"}], "script"}.
 */
public class PContext {
    private final String uniqueId = UUID.randomUUID().toString();
    private final Map<String, Long> stageTimes = new HashMap<>();
    private String biz;
    private String scene;
    private String type;
    private String targetUrl;
    private String keyId;
    private Map<String, Object> params;
    private Option option;
    private JSONObject config;
    private IPerformanceProvider provider;
    private IJSContext jsContext;
    private PError lastError;

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /** The params entries under "paramsList", when the params hold a list there. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getParamsList() {
        Object list = params == null ? null : params.get("paramsList");
        return list instanceof List ? (List<Map<String, Object>>) list : null;
    }

    /** Params that carry an "urlList" are parsed from those urls by the provider's patterns. */
    public boolean isNeedMatchUrls() {
        return params != null && params.get("urlList") != null;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    /** The option asked for, else the provider's, with the config's "option" values over it. */
    public Option getOption() {
        if (option == null) {
            option = provider != null ? provider.getOption() : Option.defaultOption();
            if (option == null) {
                option = Option.defaultOption();
            }
            option.updateFromMap(getOptionConfig());
        }
        return option;
    }

    public boolean isExecuteAsync() {
        return getOption().enableAsync;
    }

    /** Reads the business config and makes the provider; a type with a plugin gets its provider. */
    public void init() {
        config = PerformanceKit.getInstance().getConfigCenter().getConfig(biz, scene);
        JSONObject providerConfig = config == null ? null : config.getJSONObject("provider");
        String javaClass = providerConfig == null ? null : providerConfig.getString("javaClass");
        if (!TextUtils.isEmpty(javaClass)) {
            try {
                provider = (IPerformanceProvider) Class.forName(javaClass).getConstructor(PContext.class).newInstance(this);
            } catch (Exception e) {
                reportError(new PError(1004, "can not create provider " + javaClass));
            }
        }
        ITaskExecutePlugin plugin = TextUtils.isEmpty(type) ? null : PerformanceKit.getInstance().getTaskExecutePlugin(type);
        if (plugin != null) {
            provider = plugin.createProvider(this, provider);
        }
    }

    /** On when the app and the business config allow it; a config "enable" of "false" turns it off. */
    public boolean isEnable() {
        if (PerformanceKit.getInstance().getEnvAdapter() != null && !PerformanceKit.getInstance().getEnvAdapter().enable()) {
            return false;
        }
        return config != null && !"false".equalsIgnoreCase(config.getString("enable"));
    }

    public IPerformanceProvider getPerformanceProvider() {
        return provider;
    }

    /** The config's option values, or null. */
    public Map<String, Object> getOptionConfig() {
        return config == null ? null : config.getJSONObject("option");
    }

    /** The config's url patterns: each "url" with the param "keys" to take from it. */
    public Map<String, List<String>> getMatchUrls() {
        JSONArray matchUrls = config == null ? null : config.getJSONArray("matchUrls");
        if (matchUrls == null) {
            return null;
        }
        Map<String, List<String>> result = new HashMap<>();
        for (int i = 0; i < matchUrls.size(); i++) {
            JSONObject matchUrl = matchUrls.getJSONObject(i);
            if (matchUrl == null || matchUrl.getString("url") == null) {
                continue;
            }
            List<String> keys = new ArrayList<>();
            JSONArray keyArray = matchUrl.getJSONArray("keys");
            if (keyArray != null) {
                for (int k = 0; k < keyArray.size(); k++) {
                    keys.add(keyArray.getString(k));
                }
            }
            result.put(matchUrl.getString("url"), keys);
        }
        return result;
    }

    /** The JS context running the config's "script", made on first use; null without a script. */
    public IJSContext getJsContext() {
        String script = config == null ? null : config.getString("script");
        if (jsContext == null && !TextUtils.isEmpty(script) && PerformanceKit.getInstance().getEnvAdapter() != null) {
            jsContext = PerformanceKit.getInstance().getEnvAdapter().createJsContext(PerformanceKit.getInstance().getContext());
            if (jsContext != null) {
                jsContext.evaluate(script);
            }
        }
        return jsContext;
    }

    public CacheManager getCacheManger() {
        return PerformanceKit.getInstance().getCacheManager();
    }

    /** What a cached result records about the task that made it; callers may add to it. */
    public Map<String, Object> getUserInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("biz", biz);
        info.put("cacheScene", scene);
        info.put("uniqueId", uniqueId);
        info.put("targetUrl", targetUrl);
        info.put("type", type);
        return info;
    }

    public void reportError(PError error) {
        lastError = error;
        LogCenter.log("error", biz, keyId, String.valueOf(error));
    }

    public PError getLastError() {
        return lastError;
    }

    /** The page script, if any, hears how the request of keyId ended. */
    public void notifyRequestSuccess(String keyId, Map<String, Object> data) {
        if (jsContext != null) {
            jsContext.call("onRequestSuccess", new Object[]{keyId, data});
        }
    }

    public void notifyRequestFailed(String keyId, Map<String, String> extra) {
        if (jsContext != null) {
            jsContext.call("onRequestFailed", new Object[]{keyId, extra});
        }
    }

    /** Records when the task reached stage; returns the time since fromStage, or -1. */
    public long markStage(String stage, String fromStage) {
        long now = System.currentTimeMillis();
        Long from = fromStage == null ? null : stageTimes.get(fromStage);
        stageTimes.put(stage, now);
        return from == null ? -1 : now - from;
    }

    public void destroy() {
        if (jsContext != null) {
            jsContext.close();
            jsContext = null;
        }
    }
}
