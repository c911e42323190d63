/*
 * Loads hot POI list data for a type and tab through the BasePresenter load cycle. Each response
 * is cached in a two-level map, keyed first by type and then by tab id. requestData serves a
 * cached response directly, or else builds request parameters and calls loadData. While a request
 * is in flight, later calls are queued and replayed one at a time after each success or failure.
 * On success the nested subTagComponents and jumpInfo URL go to TabDataListener, and the response
 * goes to ReplaceDataManager unless a queued request was started instead.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.dynamicx.BasePresenter;
import com.taobao.trip.destination.ui.dynamicx.ReplaceDataManager;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PoiMultiPresenter extends BasePresenter {
    //记录当前请求的
    private String destinationId;
    private String currentTabId;
    private String currentType;
    private String tabKey;

    /**
     * The outer key is a type string and the inner TreeMap is keyed by tab id, so the inner map's
     * first key is always the lexicographically smallest tab id, which the "default_id" lookup
     * relies on.
     */
    private Map<String, TreeMap<String, JSONObject>> dataCache = new HashMap<>();

    /**
     * Set when a request starts and cleared in onLoadSuccess or onLoadFailed; a cache hit calls
     * onLoadSuccess synchronously, so the flag is cleared at once.
     */
    private boolean requesting;
    private ReplaceDataManager replaceDataManager;
    private TabDataListener tabDataListener;

    /**
     * FIFO queue: runPendingTask always takes index 0.
     */
    private List<RequestTaskInfo> pendingTasks = new ArrayList<>();

    @Override
    protected String buildApiName() {
        return "tripmdd_index_hot_poi_list_967";
    }

    /**
     * Does not reset requesting, so a response already in flight still arrives and is cached
     * afterwards.
     */
    public void clear() {
        dataCache.clear();
        pendingTasks.clear();
    }

    public void requestData(String destinationId, String tabKey, String type, String tabId){
        // While busy, the call is recorded and replayed later instead of starting a second load.
        if (requesting) {
            RequestTaskInfo task = new RequestTaskInfo();
            task.type = type;
            task.tabId = tabId;
            task.destinationId = currentType;
            task.tabKey = currentTabId;
            pendingTasks.add(task);
            return;
        }
        requesting = true;
        this.destinationId = destinationId;
        this.tabKey = tabKey;
        // A null tabKey becomes "default_id", because TreeMap.get(null) with natural ordering
        // throws NullPointerException in onLoadSuccess.
        if (this.tabKey == null) {
            this.tabKey = "default_id";
        }
        currentType = type;
        currentTabId = tabId;

        Map<String, JSONObject> cacheMap = dataCache.get(type);
        if (cacheMap != null && cacheMap.size() > 0) {
            JSONObject cacheData;
            // "default_id" resolves to the first cached tab in key order, e.g. keys "12" and "3"
            // give "12", and currentTabId is updated so the entry is overwritten in place.
            if ("default_id".equals(tabId)) {
                String key = cacheMap.keySet().iterator().next();
                currentTabId = key;
                cacheData = cacheMap.get(key);
            } else {
                cacheData = cacheMap.get(tabId);
            }
            // A cache miss falls through to the network request below.
            if (cacheData != null) {
                onLoadSuccess(cacheData);
                return;
            }
        }
        //未请求会有缓存时，每个类型都缓存一份数据
        HashMap<String, Object> map = new HashMap<>();
        map.put("destId", apiName);
        map.put("latitude", DestinationGlobalDataUtils.latitude);
        map.put("longitude", DestinationGlobalDataUtils.longitude);
        map.put("type", type);
        // tabId is left out when empty or "default_id", so the request carries no tab selection.
        if (!TextUtils.isEmpty(tabId) && !tabId.equals("default_id")){
            map.put("tabId", tabId);
        }
        loadData(map, false);
    }

    public void setReplaceDataManager(ReplaceDataManager replaceDataManager) {
        this.replaceDataManager = replaceDataManager;
    }

    public void setTabDataListener(TabDataListener tabDataListener) {
        this.tabDataListener = tabDataListener;
    }

    @Override
    protected JSONObject parseResponse(String data) {
        return JSON.parseObject(data);
    }

    @Override
    protected void onLoadSuccess(JSONObject data) {
        requesting = false;
        TreeMap<String, JSONObject> map = dataCache.get(destinationId);
        // isFirst is true when destinationId has no entry for tabKey yet; only then is a callback
        // supplied to store the replaced response.
        boolean isFirst = map == null || map.get(tabKey) == null;
        ReplaceDataManager.IReplaceResult result;
        if (isFirst) {
            result = new ReplaceDataManager.IReplaceResult() {
                @Override
                public void onReplaced(JSONObject response) {
                    TreeMap<String, JSONObject> map = dataCache.get(destinationId);
                    if (map == null) {
                        map = new TreeMap<>();
                        map.put(tabKey, response);
                        dataCache.put(destinationId, map);
                    } else if (map.get(tabKey) == null) {
                        map.put(tabKey, response);
                    }
                }
            };
        } else {
            result = null;
        }

        JSONArray tabArray = null;
        try {
            // Walks containers[0].sections[0].items[0], checking each level for null or empty; any
            // exception is logged and caching still proceeds.
            JSONArray containers = data.getJSONArray("containers");
            if (containers != null && containers.size() > 0) {
                JSONArray sections = containers.getJSONObject(0).getJSONArray("sections");
                if (sections != null && sections.size() > 0) {
                    JSONArray items = sections.getJSONObject(0).getJSONArray("items");
                    if (items != null && items.size() > 0) {
                        JSONArray subTags = items.getJSONObject(0).getJSONArray("subTagComponents");
                        if (subTags != null && subTags.size() > 0) {
                            // When the type differs from destinationId, the response is filed
                            // under its first sub-tag id, e.g. type "2", tabId "default_id", first
                            // sub-tag "A" is cached at ["2"]["A"].
                            if (subTags.size() > 0 && !currentType.equals(destinationId)){
                                currentTabId = subTags.getJSONObject(0).getString("id");
                            }
                            tabArray = subTags;
                        }

                        JSONObject jumpInfo = items.getJSONObject(0).getJSONObject("jumpInfo");
                        if (jumpInfo != null) {
                            String jumpUrl = jumpInfo.getString("jumpH5Url");
                            if (!TextUtils.isEmpty(jumpUrl)){
                                tabDataListener.poiJumpUpdate(jumpUrl);
                            }
                        }
                    }
                }
            }
            if (!currentType.equals(destinationId)) {
                // tabArray stays null when no sub-tags were found, and the listener receives that
                // null.
                tabDataListener.secondTabDataUpdate(tabArray);
            }
        } catch (Exception e ) {
            UniApi.getLogger().e("PoiMultiPresenter", e);
        }

        // Uses currentType and currentTabId after any rewrite above.
        TreeMap<String, JSONObject> tabMap = dataCache.get(currentType);
        if (tabMap == null) {
            tabMap = new TreeMap<>();
            tabMap.put(currentTabId, data);
            dataCache.put(currentType, tabMap);
        } else {
            tabMap.put(currentTabId, data);
        }

        // When a queued request starts, this response is only cached and not passed to
        // replaceData.
        if (!runPendingTask()) {
            if (replaceDataManager != null) {
                replaceDataManager.replaceData("s_vertical_tripmdd_hotpoi_module_967", "s_vertical_tripmdd_hot_poi_list_967", data, isFirst, result);
            }
        }

    }

    @Override
    protected void onLoadFailed() {
        // A failure still drains the queue, so queued requests are not stranded.
        requesting = false;
        runPendingTask();
    }

    /**
     * Returns true when a queued request was dequeued and started.
     */
    private boolean runPendingTask() {
        if (pendingTasks.size() > 0) {
            RequestTaskInfo task = pendingTasks.get(0);
            pendingTasks.remove(task);
            requestData(task.destinationId, task.tabKey, task.type, task.tabId);
            return true;
        }
        return false;
    }

    private class RequestTaskInfo {
        private String destinationId;
        private String tabKey;
        private String type;
        private String tabId;
    }

    /**
     * Receives the sub-tag array, possibly null, and a non-empty jump URL parsed from each
     * successful response.
     */
    public interface TabDataListener {
        void secondTabDataUpdate(JSONArray data);
        void poiJumpUpdate(String jumpUrl);
    }

}
