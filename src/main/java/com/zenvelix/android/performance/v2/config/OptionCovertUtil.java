package com.zenvelix.android.performance.v2.config;

import com.zenvelix.android.performance.PagePerformanceKit;

/** Turns a page's option into the kit's, with the business's configured expiry as default. */
public class OptionCovertUtil {

    /**
     * The kit's option for biz. Expiry times not set in option are the business's cache expiry
     * from the config center; a null option gives the kit's option with that expiry.
     */
    public static com.zenvelix.android.performancev2.config.Option convert2V2Option(String biz, Option option) {
        com.zenvelix.android.performancev2.config.Option result = com.zenvelix.android.performancev2.config.Option.defaultOption();
        long configured = PagePerformanceKit.getInstance().getCacheExpireTime(biz);
        if (configured > 0) {
            result.memoryCacheExpiredTime = configured;
        }
        if (option == null) {
            return result;
        }
        result.forceRefresh = option.forceRefresh;
        result.deepCopy = option.deepCopy;
        result.enableDiskCache = option.enableDiskCache;
        result.needUrl = option.needUrl;
        result.requestSlice = option.requestSlice;
        if (option.memoryCacheExpiredTime >= 0) {
            result.memoryCacheExpiredTime = option.memoryCacheExpiredTime;
        }
        if (option.diskCacheExpiredTime >= 0) {
            result.diskCacheExpiredTime = option.diskCacheExpiredTime;
        }
        return result;
    }
}
