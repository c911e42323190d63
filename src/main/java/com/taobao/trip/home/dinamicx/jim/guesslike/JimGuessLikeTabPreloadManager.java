/*
 * Process-wide singleton that stores preload parameters and a callback per guess-you-like tab
 * index, plus the tab indexes that reset marks from a tab list. A config switch read once in the
 * constructor can disable it; then every method does nothing and isPreloaded returns false.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JimGuessLikeTabPreloadManager {
    public int currentIndex = -1;
    /**
     * Storing indexes as strings makes remove in removePreload remove by value rather than by list
     * position.
     */
    private final List<String> preloadedIndexes = new ArrayList<>();
    private final Map<Integer, HomeDataCenterCallBack<JimHomePageModel>> callbacks = new HashMap<>();
    private final Map<Integer, Object> preloadData = new HashMap<>();
    private boolean enabled = true;

    public static JimGuessLikeTabPreloadManager getInstance() {
        return JimGuessLikePreloadManagerHolder.instance;
    }

    /**
     * 记录tab的预加载参数和回调
     * @param tabIndex
     * @param params
     * @param callBack
     */
    public void preload(int tabIndex, Object params, HomeDataCenterCallBack<JimHomePageModel> callBack) {
        if (!enabled) {
            return;
        }
        // A later call for the same index replaces the earlier entries and does not mark the index
        // in preloadedIndexes.
        callbacks.put(tabIndex, callBack);
        preloadData.put(tabIndex, params);
    }

    public boolean isPreloaded(int tabIndex) {
        if (!enabled) {
            return false;
        }
        return preloadedIndexes.contains(String.valueOf(tabIndex));
    }

    /**
     * 移除预加载数据
     * @param tabIndex
     */
    public void removePreload(int tabIndex) {
        if (!enabled) {
            return;
        }
        try {
            preloadData.remove(tabIndex);
            callbacks.remove(tabIndex);
            preloadedIndexes.remove(String.valueOf(tabIndex));
        } catch (Exception e) {
        }
    }

    public void reset(JSONArray tabList) {
        if (!enabled) {
            return;
        }
        callbacks.clear();
        preloadData.clear();
        preloadedIndexes.clear();
        // Clearing comes first, so a null or empty list leaves no state behind.
        if (tabList == null || tabList.size() == 0) {
            return;
        }

        try {
            for (int i = 0; i < tabList.size(); i++) {
                JSONObject tab = tabList.getJSONObject(i);
                JSONObject algoParams = tab.getJSONObject("algoParams");
                if (algoParams != null) {
                    // Index i is recorded when algoParams has an isPreloadTab key whose value is
                    // anything but the string "true". An exception stops the scan but keeps the
                    // indexes already added.
                    if (algoParams.containsKey("isPreloadTab") && !"true".equals(algoParams.getString("isPreloadTab"))) {
                        preloadedIndexes.add(String.valueOf(i));
                    }
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().w("JimGuessLikePreloadManager", "reset exception");
        }
    }

    private JimGuessLikeTabPreloadManager() {
        // true is the fallback passed to the config lookup; since there is one instance, the
        // switch is read once per process.
        this.enabled = UniApi.getConfigCenter().getBoolean("zenvelix_home_page",  "guessLikeTabPreload", true);
    }

    /**
     * The JVM creates the instance once, on the first getInstance call, when this holder class is
     * initialized.
     */
    private static class JimGuessLikePreloadManagerHolder {
        private static final JimGuessLikeTabPreloadManager instance = new JimGuessLikeTabPreloadManager();
    }
}
