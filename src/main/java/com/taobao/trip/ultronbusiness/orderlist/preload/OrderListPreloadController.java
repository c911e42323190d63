/*
 * Guards and caches order-list preloads. checkAndMarkPreload throttles each order status to one
 * preload per 24 hours using a static in-memory map, so the limit resets when the process
 * restarts. getCacheResponse and saveCacheResponse read and write an OrderListNet.Response in
 * PagePerformanceKit's "order_list" cache. The cache key is built from user id, source and order
 * status, so a save and a later read must pass the same three values to meet. Both methods skip
 * the cache when the user id is empty.
 */
package com.taobao.trip.ultronbusiness.orderlist.preload;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.taobao.trip.ultronbusiness.orderlist.net.OrderListNet;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderListPreloadController {
    private static transient ISurgeon $surgeonFlag;
    // 用于记录上一次预加载的时间戳
    private static final Map<String, Long> lastPreloadTimes = new ConcurrentHashMap<>();

    /**
     * 单个订单状态1天内不超过1次
     *
     * @param orderStatus 订单状态
     * @return 是否超限制
     */
    public static boolean checkAndMarkPreload(String orderStatus) {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "1")) {
            return (boolean) fSurgeon.surgeon$dispatch("1", new Object[]{orderStatus});
        }
        // The first call for a status stores the time and allows the preload by returning false. A
        // null orderStatus throws, because ConcurrentHashMap rejects null keys.
        if (!lastPreloadTimes.containsKey(orderStatus)) {
            lastPreloadTimes.put(orderStatus, System.currentTimeMillis());
            return false;
        }
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastPreloadTimes.get(orderStatus);
        // The window is 86,400,000 ms. If a status was marked at 09:00, a call at 20:00 returns
        // true (limited); a call after 09:00 the next day re-marks it and returns false. At
        // exactly 24 hours it is still limited, because the test is strictly greater.
        if (currentTime - lastTime > 1000 * 60 * 60 * 24) {
            lastPreloadTimes.put(orderStatus, System.currentTimeMillis());
            return false;
        }
        return true;
    }

    public static OrderListNet.Response getCacheResponse(
            String userId,
            String from,
            String orderStatus,
            String earliestClickTime) {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "2")) {
            return (OrderListNet.Response) fSurgeon.surgeon$dispatch("2", new Object[]{userId, from, orderStatus, earliestClickTime});
        }
        // Without a user id no key can be built, so the cache is never consulted and null means no
        // cached data.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        OrderListNet.Response cacheResponse = null;
        HashMap<String, Object> cacheData = PagePerformanceKit.getInstance().getCacheData(
                "order_list",
                OrderListPreRequestDataSource.buildPrimaryKey(userId, from, orderStatus),
                earliestClickTime,
                OrderListPreRequestDataSource.getOrderListPreloadOption()
        );
        // A missing map or "cache" entry leaves the result null; an entry of another type fails
        // the cast, is logged and also yields null.
        if (cacheData != null && cacheData.containsKey("cache")) {
            try {
                cacheResponse = (OrderListNet.Response)
                        cacheData.get("cache");
            } catch (Exception e) {
                UniApi.getLogger().e(
                        "OrderListPreloadController",
                        "getOrderListCacheData error",
                        e);
            }
        }
        return cacheResponse;
    }

    public static boolean saveCacheResponse(
            OrderListNet.Response response,
            String userId,
            String from,
            String orderStatus
    ) {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "3")) {
            return (boolean) fSurgeon.surgeon$dispatch("3", new Object[]{response, userId, from, orderStatus});
        }
        // Returns false without storing when userId is empty; true only means the response was
        // passed to setCacheData.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // 存数据
        PagePerformanceKit.getInstance().setCacheData(
                "order_list",
                OrderListPreRequestDataSource.buildPrimaryKey(userId, from, orderStatus),
                OrderListPreRequestDataSource.getOrderListPreloadOption(),
                "full",
                response
        );
        return true;
    }
}
