/*
 * Keeps one daily counter per codeId in a key-value store, as a JSON object keyed by the current
 * date formatted yyyyMMdd. incrementDailyCount rewrites the object with only today's entry, so an
 * earlier day's count is dropped rather than carried over. isDailyLimitReached compares today's
 * entry against the SDK's configured daily limit. Both methods swallow exceptions: a failed read
 * never blocks, and a failed write leaves the stored count unchanged.
 */
package com.bytedance.sdk.openadsdk.core.throttle;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.storage.KeyValueStoreProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 滑动频控辅助类。
 * 按 codeId 记录当天的次数，
 * 只保存当天日期的 key，不做跨日累加。
 */
public class SwiperFrequencyHelper {

    /**
     * Name of the store that holds one JSON string per codeId.
     */
    private static final String SP_PREFIX = "fsswiper_freq";

    @SuppressLint("SimpleDateFormat")
    private static String todayKey() {
        try {
            // Formatted in the device's default time zone, so the count resets at local midnight.
            return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当日该 codeId 是否已达到上限。
     * 上限 <=0 或发生异常时均返回 false（不阻断）。
     */
    public static boolean isDailyLimitReached(String codeId) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            String json = KeyValueStoreProvider.get(SP_PREFIX).getString(codeId, "");
            // Nothing stored yet means nothing counted, so the limit is not reached.
            if (TextUtils.isEmpty(json)) return false;
            int limit = AdSdkManager.get().getSwiperDailyLimit();
            if (limit <= 0) return false;
            // Example: today's stored count 3 with limit 3 returns true; a missing entry for today
            // counts as 0.
            return new JSONObject(json).optInt(todayKey(), 0) >= limit;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 对应 codeId 当日计数 +1，并按天重置（旧日期 key 自动被覆盖）。
     */
    public static void incrementDailyCount(String codeId) {
        if (TextUtils.isEmpty(codeId)) return;
        KeyValueStore store = KeyValueStoreProvider.get(SP_PREFIX);
        try {
            String json = store.getString(codeId, "");
            JSONObject data = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            String day = todayKey();
            // Example: if only a previous day's key is stored with 5, today's lookup gives 0, so
            // the count becomes 1 and the new object holds just today's key.
            int count = data.optInt(day, 0) + 1;
            JSONObject next = new JSONObject();
            next.put(day, count);
            store.putString(codeId, next.toString());
        } catch (Exception e) {
            // 忽略
        }
    }
}
