package com.zenvelix.android.performance.v2.config;

import java.io.Serializable;
import java.util.List;

/**
 * How a page's preload request and its cached data behave, as pages give it to
 * PagePerformanceKit. OptionCovertUtil turns it into the kit's own option.
 */
public class Option implements Serializable {
    /** Types to try, in order, when no type is named. */
    public List<String> priorityList;
    /** Whether preloading is on for a business that has no switch configured. */
    public boolean defaultSwitchValue;
    /** Add each page url to the params parsed from data. */
    public boolean needUrl;
    /** Params per preload request; 0 sends them all in one. */
    public int requestSlice;
    public boolean forceRefresh;
    public boolean deepCopy;
    public boolean enableDiskCache;
    public long memoryCacheExpiredTime = -1;
    public long diskCacheExpiredTime = -1;

    public static class Builder {
        private final Option option = new Option();

        public Builder setDeepCopy(boolean deepCopy) {
            option.deepCopy = deepCopy;
            return this;
        }

        public Builder setDefaultSwitchValue(boolean value) {
            option.defaultSwitchValue = value;
            return this;
        }

        public Builder setEnableDiskCache(boolean enableDiskCache) {
            option.enableDiskCache = enableDiskCache;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            option.forceRefresh = forceRefresh;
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

        public Option build() {
            return option;
        }
    }
}
