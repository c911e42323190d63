package com.taobao.trip.ultronbusiness.orderlist.preload;

import com.zenvelix.android.performance.v2.config.Option;

/**
 * The cache key and cache option of the order list's preloaded first pages.
 */
public class OrderListPreRequestDataSource {

    /** A cached first page lives a day, the same span within which a status is preloaded once. */
    private static final long CACHE_EXPIRED_TIME = 24 * 60 * 60 * 1000L;

    /** One cached page per user, entry and order status. */
    public static String buildPrimaryKey(String userId, String from, String orderStatus) {
        return userId + "_" + from + "_" + orderStatus;
    }

    public static Option getOrderListPreloadOption() {
        return new Option.Builder()
                .setDefaultSwitchValue(true)
                .setEnableDiskCache(true)
                .setMemoryCacheExpiredTime(CACHE_EXPIRED_TIME)
                .setDiskCacheExpiredTime(CACHE_EXPIRED_TIME)
                .build();
    }
}
