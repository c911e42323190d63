/*
 * Records navigation timing events for an Activity, or for a Fragment's host Activity, as one JSON
 * object kept in the analytics tracker's page properties under a single key. Each event is written
 * once, as the milliseconds since the nav-time long extra in the launching Intent; page_cache_type
 * stores the enum's int instead. Nothing is stored until lifecycle_on_create has been written,
 * because any other event is dropped while the object is empty. recordCacheType also stamps the
 * network and bind events at once when the cache type is Hit or Loading.
 */
package com.taobao.trip.crossbusiness.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class NavTimeUtil {


    /**
     * The int values are what page_cache_type stores in the JSON.
     */
    public enum CACHE_TYPE {
        No(0), // 无缓存
        Loading(1), // 加载中
        Hit(2), // 缓存命中
        ;
        private final int value;

        CACHE_TYPE(int value) {
            this.value = value;
        }
    }


    /**
     * lifecycle_on_create(to onCreate)
     * page_cache_type(缓存类型)
     * net_start （请求网络时记录）
     * net_finish （网络结束时记录）
     * bind_data_start (l渲染前)
     */
    public static void recordCacheType(Object page, CACHE_TYPE value) {
        recordNavEvent(page, "page_cache_type", value); // todo execute once ?

        // On Hit the three events all get the current elapsed time. Each key is written only once,
        // so later real network calls for them are ignored.
        if (value == CACHE_TYPE.Hit) {
            recordNavEvents(page, "net_start", "net_finish", "bind_data_start");
        } else if (value == CACHE_TYPE.Loading) {
            recordNavEvents(page, "net_start");
        }
    }

    /**
     * net_start
     * net_finish
     * bind_data_start
     */
    public static void recordNavEvents(Object source, String... events) {
        for (String event : events) {
            // A null cache type makes each event store elapsed time.
            recordNavEvent(source, event, null);
        }
    }

    /**
     * @param event  net_start ... etc
     */
    private static void recordNavEvent(Object source, String event, CACHE_TYPE cache_type) {
        Activity activity = null;
        if (source instanceof Activity) {
            activity = (Activity) source;
        } else if (source instanceof Fragment) {
            // A Fragment that is not attached gives a null Activity, which the next overload
            // drops.
            activity = ((Fragment) source).getActivity();
        }
        recordNavEvent(activity, event, cache_type);
    }

    /**
     * @param event    net_start ... etc
     */
    private static void recordNavEvent(Activity activity, String event, CACHE_TYPE cache_type) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(event)) {
            return;
        }
        // A missing extra (-1) or a non-positive time disables recording for this page.
        long time = activity.getIntent().getLongExtra("_fli_nav_time", -1);
        if (time <= 0) {
            return;
        }
        JSONObject root = null;
        try {
            // A missing property or a parse failure leaves root null, so a fresh object is
            // started.
            Map<String, String> pageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
            if (pageProperties != null) {
                root = JSON.parseObject(pageProperties.get("_page_nav_time_consuming_temp_key"));
            }
        } catch (Exception ignore) {

        }
        if (root == null) {
            root = new JSONObject();
        } else if (root.containsKey(event)) {  // 重复调用
            return;
        }
        // 发生了result后 不再记录事件
        if (!root.isEmpty() || "lifecycle_on_create".equals(event)) {
            // net_finish and net_failed exclude each other, so whichever is recorded first wins.
            if (root.containsKey("net_finish") && "net_failed".equals(event)
                    || root.containsKey("net_failed") && "net_finish".equals(event)) {
                // 已经记录了 result
                return;
            }
            // page_cache_type arriving with a null cache type falls through and stores elapsed
            // time.
            if ("page_cache_type".equals(event) && cache_type != null) {
                root.put(event, cache_type.value);
            } else {
                long current = System.currentTimeMillis();
                // For example, a nav time of 1000 and a current time of 1350 store 350.
                root.put(event, current - time);
            }
            // The whole object is serialized again and written back on each accepted event.
            Map<String, String> propertie = new HashMap(1);
            propertie.put("_page_nav_time_consuming_temp_key", root.toJSONString());
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, propertie);
        }
    }


}
