/*
 * Loads calendar data for a month through the BasePresenter request flow and keeps each month's
 * response in memory, so selecting a month again replays the cached JSON without a request.
 * selectDate records the month, pending key and selection. On a cache hit it calls onLoadSuccess
 * directly; otherwise it loads with month parameters, and onLoadSuccess then hands the JSON to the
 * ReplaceDataManager. Only while the cache is empty is a replace callback passed, and it stores
 * the replaced result under pendingKey. reset clears the cache and selection, so the next load
 * counts as the first again.
 */
package com.taobao.trip.destination.ui.dynamicx.calendar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.dynamicx.BasePresenter;
import com.taobao.trip.destination.ui.dynamicx.ReplaceDataManager;

import java.util.HashMap;
import java.util.Map;

public class CalendarPresenter extends BasePresenter {
    private ReplaceDataManager replaceDataManager;
    private int month;
    /**
     * -1 means no selection; CalendarRecyclerView then falls back to matching item ids.
     */
    private int selectedIndex = -1;
    private int pendingKey;
    private int[] scrollPosition;
    private Map<Integer, JSONObject> dataCache = new HashMap<>();

    @Override
    protected String buildApiName() {
        return "tripmdd_guide_calendar_959";
    }

    @Override
    protected JSONObject parseResponse(String response) {
        return JSON.parseObject(response);
    }

    @Override
    protected void onLoadSuccess(JSONObject jsonObject) {
        // True only for the first result after construction or reset. Cache hits from selectDate
        // arrive with a non-empty cache, so they get a null callback.
        boolean isResident = dataCache.size() == 0;
        ReplaceDataManager.IReplaceResult replaceResult = !isResident ? null : new ReplaceDataManager.IReplaceResult() {
            @Override
            public void onReplaced(JSONObject jsonObject) {
                // The first value stored for a key is kept, and later replaced results for that
                // key are ignored.
                if (!dataCache.containsKey(pendingKey)) {
                    dataCache.put(pendingKey, jsonObject);
                }
            }
        };
        if (replaceDataManager != null)
            replaceDataManager.replaceData("m_tripmdd_guide_calendar", "m_tripmdd_guide_calendar_detail", jsonObject, isResident, replaceResult);
        // The first response for a month wins; replaying cached data does not overwrite it.
        if (!dataCache.containsKey(month)) {
            dataCache.put(month, jsonObject);
        }
    }

    @Override
    protected void onLoadFailed() {

    }

    public int[] getScrollPosition() {
        return scrollPosition;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void reset() {
        dataCache.clear();
        selectedIndex = -1;
    }

    public void selectDate(int month, int pendingKey, int selectedIndex) {
        this.month = month;
        this.selectedIndex = selectedIndex;
        this.pendingKey = pendingKey;
        JSONObject data = dataCache.get(month);
        if (data != null) {// 缓存命中
            onLoadSuccess(data);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("destId", apiName);
            params.put("month", month);
            params.put("detail", false);
            loadData(params, false);
        }

    }

    public void setReplaceDataManager(ReplaceDataManager replaceDataManager) {
        this.replaceDataManager = replaceDataManager;
    }

    public void setScrollPosition(int[] scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
