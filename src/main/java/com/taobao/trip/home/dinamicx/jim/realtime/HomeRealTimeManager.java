/*
 * Sends throttled real-time module requests when the home page resumes after a pause, and turns
 * each reply into a page action. resume walks the config entries in order, skips an entry asked
 * within its interval or lacking modIds, and records the send time under that entry's index. Every
 * reply comes through one shared callback, which drops it while paused and otherwise asks the
 * controller to scroll or to refresh.
 */
package com.taobao.trip.home.dinamicx.jim.realtime;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.realtime.action.HomePageController;
import com.taobao.trip.home.dinamicx.jim.realtime.net.HomeTravelRealTimeRequest;
import com.taobao.trip.home.dinamicx.jim.realtime.net.RealTimeCallback;
import com.taobao.trip.home.dinamicx.jim.realtime.net.RealTimeRequest;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-time checks of home modules when the page comes back. Each entry of the server config names
 * the modules to ask for (modIds, infoStr), the items to verify and the minimum interval in
 * seconds. A verified item then asks the page to refresh ("refresh") or to scroll to it
 * ("location").
 */
public class HomeRealTimeManager {
    private static final String TAG = "HomeRealTimeManager";
    private final HomePageController controller;
    private final RealTimeRequest request = new HomeTravelRealTimeRequest();
    private JSONArray config;
    /**
     * Keyed by position in config, not by entry content, so a new config array inherits the old
     * times at the same indexes.
     */
    private final Map<Integer, Long> lastRequestTimes = new HashMap<>();
    private boolean paused;

    public HomeRealTimeManager(HomePageController controller) {
        this.controller = controller;
    }

    public void updateConfig(JSONArray config) {
        this.config = config;
    }

    public void pause() {
        paused = true;
    }

    public void resume(Context context) {
        // Only a resume that follows a pause sends anything. The flag is cleared before the loop
        // so that replies arriving from here on are not dropped.
        boolean wasPaused = paused;
        paused = false;
        if (!wasPaused || config == null || config.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < config.size(); i++) {
            JSONObject entry = config.getJSONObject(i);
            if (entry == null) {
                continue;
            }
            // interval is in seconds, and a missing one reads as 0, which asks on every resume.
            // Example: interval 30 with the last send 20000 ms ago gives 20000 < 30000, so the
            // entry is skipped.
            long intervalMs = entry.getLongValue("interval") * 1000L;
            Long entryLastTime = lastRequestTimes.get(i);
            if (entryLastTime != null && now - entryLastTime < intervalMs) {
                continue;
            }
           String modIds = entry.getString("modIds");
            if (TextUtils.isEmpty(modIds)) {
                continue;
            }
            request.requestRealTime(context, String.valueOf(i), modIds, entry.getString("infoStr"),
                    entry.getJSONArray("items"), callback);
            // Stored when sent, not on success, so a failed request still waits out its interval.
            lastRequestTimes.put(i, now);
        }
    }

    private final RealTimeCallback callback = new RealTimeCallback() {
        @Override
        public void onSuccess(String index, JSONObject data, String actionType) {
            // A reply arriving after pause() is dropped and is not replayed at the next resume.
            if (paused) {
                return;
            }
            // Any other actionType, null included, refreshes the page. Null data scrolls with a
            // null id.
            if ("location".equals(actionType)) {
                controller.doScrollToLocationAction(data == null ? null : data.getString("id"));
            } else {
                controller.doRefreshAction();
            }
        }

        @Override
        public void onFailed(String reason) {
            UniApi.getLogger().d(TAG, "real time request failed: " + reason);
        }
    };
}
