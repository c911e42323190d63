/*
 * Keeps a most-recent-first list of chosen city entries per business type, stored as a JSON array
 * in the CS_HISTORY preferences under that business type. getInstance hands out one manager per
 * bizType from a synchronized map, and the constructor loads the stored list once. addHistoryItem
 * moves a matching entry to the front, trims the list to CACHE_MAX_SIZE and persists it;
 * cleanHistory empties and persists the list, then notifies registered listeners. A listener is
 * also called once when it registers, but not on addHistoryItem.
 */
package com.taobao.trip.commonbusiness.cityselect.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录城市选择器历史记录
 */
public class CSHistoryManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Each add inserts at most one entry and removes at most one, so a list starting at 10 or
     * fewer stays at 10 or fewer.
     */
    private final static int CACHE_MAX_SIZE = 10;
    /**
     * Stripped from titles before they are stored, so a forced search is recorded under its plain
     * text.
     */
    public final static String FORCE_SEARCH_PREFIX = "仍要搜索: ";


    private static final String SP_FILE_NAME = "CS_HISTORY";

    /**
     * One manager per bizType, created on first request and kept for the life of the process.
     */
    private static final Map<String,CSHistoryManager> sManagerList = new HashMap<>();

    private final String mBizType;
    /**
     * Stays null until a stored list is loaded or the first item is added, so getHistoryList and
     * listeners can receive null.
     */
    private List<CityEntryData> dataList = null;
    private List<HistoryChangeListener> listenerList = new ArrayList<>();
    private CSHistoryManager(String bizType) {
        mBizType = bizType;
        String dataString = SharedPreferencesUtils.getSharedPreferences(StaticContext.context(), SP_FILE_NAME).getString(bizType, null);
        if (!TextUtils.isEmpty(dataString)) {
            try {
                // A parse failure is logged and leaves the list null, as if nothing were stored.
                dataList = JSON.parseArray(dataString, CityEntryData.class);
            } catch (Throwable throwable) {
                UniApi.getLogger().w("CitySelect", throwable);
            }
        }
    }

    public static CSHistoryManager getInstance(String bizType) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (CSHistoryManager) $surgeonFlag.surgeon$dispatch("1", new Object[]{bizType});
        }
        // The lock makes the lookup and insert one step, so two threads asking for the same
        // bizType get the same instance.
        synchronized (sManagerList) {
            if (sManagerList.containsKey(bizType)) {
                return sManagerList.get(bizType);
            }
            CSHistoryManager instance = new CSHistoryManager(bizType);
            sManagerList.put(bizType, instance);
            return instance;
        }
    }

    /**
     * 添加一条历史记录，同一条记录不会重复添加
     * 自动维护最近历史最大数量
     */
    public void addHistoryItem(@NonNull CityEntryData itemData) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, itemData});
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>(CACHE_MAX_SIZE);
        } else if (dataList.size() > 0) {
            // Matches on equal code or equal title; only the first match is removed, and breaking
            // right after the removal stops the loop before the list's iterator is used again.
            for (CityEntryData data :
                    dataList) {
                if (isSameValue(data.getCode(), itemData.getCode()) ||
                        isSameValue(data.getTitle(), itemData.getTitle())) {
                    dataList.remove(data);
                    break;
                }
            }
        }

        // The title rewrite is applied to the clone; if the clone is null or has an empty title,
        // nothing is added, though a matching old entry was already removed.
        CityEntryData shareItem = itemData.clone();

        if (shareItem != null && !TextUtils.isEmpty(shareItem.getTitle())) {
            // E.g. "仍要搜索: Hangzhou" is stored as "Hangzhou".
            shareItem.setTitle(shareItem.getTitle().replace(FORCE_SEARCH_PREFIX,""));
            dataList.add(0, shareItem);
        }

        int size = dataList.size();
        // E.g. ten stored entries plus a new one give 11, and the entry at index 10, the oldest,
        // is dropped.
        if (size > CACHE_MAX_SIZE) {
            dataList.remove(size - 1);
        }
        persist();
    }

    /**
     * 判断两个字符串是否相同，两者都为空时视为不同
     */
    private boolean isSameValue(String value1,String value2) {
        // Two empty values are not a match, so entries lacking a code are compared by title
        // instead; null and "" give false, "hz" and "hz" give true.
        return InstrumentAPI.support($surgeonFlag, "7") ? (Boolean) $surgeonFlag.surgeon$dispatch("7",new Object[]{this,value1,value2}) : (!(TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) &&
                    TextUtils.equals(value1,value2));
    }

    /**
     * 清空所有历史记录,会回调 HistoryChangeListener
     */
    public void cleanHistory() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        // A null list stays null, and persist then stores an empty string.
        if (dataList != null) {
            dataList.clear();
        }
        persist();

        // When this id is handled, the call ends after persisting and before the listeners below
        // run.
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }

        for (HistoryChangeListener listener : listenerList) {
            listener.onHistoryChange(dataList);
        }
    }

    /**
     * 获取当前缓存的历史记录
     */
    public List<CityEntryData> getHistoryList() {
        // Returns the internal list itself; changes made through it are stored only at the next
        // persist.
        return InstrumentAPI.support($surgeonFlag, "4") ? (List<CityEntryData>) $surgeonFlag.surgeon$dispatch("4",new Object[]{this}) : dataList;
    }

    /**
     * 历史记录变化监听器
     */
    public interface HistoryChangeListener {
        /**
         * 注意不要做耗时操作
         */
        void onHistoryChange(final List<CityEntryData> data);
    }

    /**
     * 注册历史记录变化的监听器，注册完会立刻回调一次
     */
    public void registerListener(HistoryChangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, listener});
            return;
        }
        // A listener already registered is ignored and gets no second initial callback.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
            //初始化先回调一次
            listener.onHistoryChange(dataList);
        }
    }

    /**
     * 取消注册的监听器
     */
    public void unregisterListener(HistoryChangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        listenerList.remove(listener);
    }

    private void persist() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // A null list is stored as an empty string, which the constructor treats as nothing
        // stored.
        String s = dataList == null ? "" : JSON.toJSONString(dataList);
        SharedPreferencesUtils.getSharedPreferences(StaticContext.context(), SP_FILE_NAME).edit().putString(mBizType,s).apply();
    }
}
