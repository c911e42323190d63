package com.zenvelix.android.performancev2.config;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * How one preload request and its cache behave. Field names are also the keys of the map form
 * (parseFromMap, updateFromMap and the JSON the disk cache stores).
 */
public class Option implements Serializable {
    /** Drop a request whose task id is already running. */
    public boolean requestCheck = true;
    /** At most this many params entries are requested; 0 for no limit. */
    public int requestMaxCount;
    /** Params entries per request; 0 sends all in one. */
    public int requestSlice;
    /** "multiple" sends each params entry as its own request. */
    public String requestMode;
    /** Which part of the data is cached, e.g. "full". */
    public String cacheMode;
    /** Clear the cache and always request. */
    public boolean forceRefresh;
    /** Answer from the cache without requesting when it holds the data. */
    public boolean resourceFirst;
    /** Add the matched url to each params entry parsed from data. */
    public boolean needUrl;
    /** Run the task on the kit's executor rather than the calling thread. */
    public boolean enableAsync = true;
    public boolean enableDiskCache;
    /** Hand out copies of cached values, so callers cannot change the cache. */
    public boolean deepCopy;
    public long memoryCacheExpiredTime = 5 * 60 * 1000L;
    public long diskCacheExpiredTime = 24 * 60 * 60 * 1000L;

    public static Option defaultOption() {
        return new Option();
    }

    public static Option parseFromMap(Map<String, Object> map) {
        Option option = defaultOption();
        option.updateFromMap(map);
        return option;
    }

    /** Takes over the values map holds under the field names; others stay. */
    public void updateFromMap(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        JSONObject values = new JSONObject(map);
        requestCheck = values.containsKey("requestCheck") ? values.getBooleanValue("requestCheck") : requestCheck;
        requestMaxCount = values.containsKey("requestMaxCount") ? values.getIntValue("requestMaxCount") : requestMaxCount;
        requestSlice = values.containsKey("requestSlice") ? values.getIntValue("requestSlice") : requestSlice;
        requestMode = values.containsKey("requestMode") ? values.getString("requestMode") : requestMode;
        cacheMode = values.containsKey("cacheMode") ? values.getString("cacheMode") : cacheMode;
        forceRefresh = values.containsKey("forceRefresh") ? values.getBooleanValue("forceRefresh") : forceRefresh;
        resourceFirst = values.containsKey("resourceFirst") ? values.getBooleanValue("resourceFirst") : resourceFirst;
        needUrl = values.containsKey("needUrl") ? values.getBooleanValue("needUrl") : needUrl;
        enableAsync = values.containsKey("enableAsync") ? values.getBooleanValue("enableAsync") : enableAsync;
        enableDiskCache = values.containsKey("enableDiskCache") ? values.getBooleanValue("enableDiskCache") : enableDiskCache;
        deepCopy = values.containsKey("deepCopy") ? values.getBooleanValue("deepCopy") : deepCopy;
        memoryCacheExpiredTime = values.containsKey("memoryCacheExpiredTime") ? values.getLongValue("memoryCacheExpiredTime") : memoryCacheExpiredTime;
        diskCacheExpiredTime = values.containsKey("diskCacheExpiredTime") ? values.getLongValue("diskCacheExpiredTime") : diskCacheExpiredTime;
    }

    public boolean isMultiMode() {
        return "multiple".equals(requestMode);
    }

    public static class Builder {
        private final Option option = defaultOption();

        public Builder setEnableAsync(boolean enableAsync) {
            option.enableAsync = enableAsync;
            return this;
        }

        public Builder setEnableDiskCache(boolean enableDiskCache) {
            option.enableDiskCache = enableDiskCache;
            return this;
        }

        public Builder setMemoryCacheExpiredTime(long time) {
            option.memoryCacheExpiredTime = time;
            return this;
        }

        public Builder setDiskCacheExpiredTime(long time) {
            option.diskCacheExpiredTime = time;
            return this;
        }

        public Builder setEnableDeepCopy(boolean deepCopy) {
            option.deepCopy = deepCopy;
            return this;
        }

        public Builder setRequestMaxCount(int count) {
            option.requestMaxCount = count;
            return this;
        }

        public Builder setRequestMode(String mode) {
            option.requestMode = mode;
            return this;
        }

        public Builder setCacheMode(String mode) {
            option.cacheMode = mode;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            option.forceRefresh = forceRefresh;
            return this;
        }

        public Option build() {
            return option;
        }
    }
}
