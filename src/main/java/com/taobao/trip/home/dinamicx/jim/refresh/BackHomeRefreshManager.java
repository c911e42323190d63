/*
 * Runs refresh work when the user returns to the home page. Refreshers registered by key run
 * first, in registration order. Then a one-off CommonRefresher is built from refresh info stored
 * through FHomeBackRefreshUtil. Calls are throttled to one per second through lastRefreshTime.
 * reset also stamps that time, so a back-home call within a second after reset is ignored.
 */
package com.taobao.trip.home.dinamicx.jim.refresh;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.common.CommonRefresher;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回退刷新逻辑
 *
 */
public class BackHomeRefreshManager {
    private static final BackHomeRefreshManager instance = new BackHomeRefreshManager();

    public static BackHomeRefreshManager getInstance() {
        return instance;
    }

    /**
     * The list keeps registration order and serves as the duplicate check, while the map holds the
     * handler for each key.
     */
    private List<String> refreshKeys;
    private Map<String, IBackHomeRefresh> refreshers;
    /**
     * Starting at 0 lets the first back-home call pass the throttle.
     */
    private long lastRefreshTime = 0;

    private BackHomeRefreshManager() {
        refreshKeys = new ArrayList<>();
        refreshers = new HashMap<>();
    }

    public void reset(){
        lastRefreshTime = System.currentTimeMillis();
        refreshKeys.clear();
        refreshers.clear();
    }

    public void refreshOnBackHome(Context context, DXContainerEngine containerEngine, @Nullable DXContainerEngine travelContainerEngine) {
        if (containerEngine == null) {
            return;
        }
        // Example: a call at 5000 ms followed by one at 5600 ms returns early, since 600 < 1000,
        // while a call at 6000 ms goes ahead.
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        // The time is stamped before the work, so a call that throws still counts toward the
        // one-second throttle.
        lastRefreshTime = System.currentTimeMillis();
        try {
            // If any registered refresher throws, the outer catch ends this loop and also skips
            // the stored-info step below.
            for (int i = 0; i < refreshKeys.size(); i++) {
                String key = refreshKeys.get(i);
                IBackHomeRefresh refresher = refreshers.get(key);
                refresher.refresh(context, containerEngine, key);
            }
            JSONObject refreshInfo = FHomeBackRefreshUtil.getRefreshInfo();
            if (refreshInfo != null) {
                // This inner try lets bad stored info be logged on its own, after the registered
                // refreshers have already run.
                try {
                    String pageName = refreshInfo.getString("pageName");
                    JSONArray refreshIds = refreshInfo.getJSONArray("refreshIds");
                    if (!TextUtils.isEmpty(pageName) && refreshIds != null && !refreshIds.isEmpty()) {
                        // The travel engine becomes the refresher's inner container, while the
                        // main engine and an empty key go to refresh.
                        CommonRefresher refresher = new CommonRefresher(pageName, refreshIds, travelContainerEngine);
                        refresher.refresh(context, containerEngine, "");
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("BackHomeRefreshManager", e);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("BackHomeRefreshManager", e);
        }
    }

    public void register(String key, IBackHomeRefresh refresh) {
        // Empty or repeated keys are ignored, so the first refresher registered for a key wins.
        if (TextUtils.isEmpty(key) || refreshKeys.contains(key)) {
            return;
        }
        refreshKeys.add(key);
        refreshers.put(key, refresh);
    }
}
