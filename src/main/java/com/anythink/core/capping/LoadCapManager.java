/*
 * Decides whether another ad load is allowed under a count-per-time-window limit, at two levels: a
 * per-source check (checkLoad, returns 8) and a per-unit check (checkPlacementLoad, returns 18),
 * with -1 meaning no limit was hit. Each check asks CapDatabase first and returns its answer if it
 * is not -1. Otherwise, unless capping is globally disabled, it calls isUnderLoadLimit. That
 * method combines a counter cached in memory, seeded once per key from shared preferences, with
 * the matching CapDatabase record. recordLoad writes load events into CapDatabase, and later
 * checks read them back from it.
 */
package com.anythink.core.capping;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.CapRecord;
import com.anythink.core.common.model.LoadCounter;
import com.anythink.core.common.util.SharedPrefsUtil;
import com.anythink.core.config.PlacementSetting;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.util.StringConcat3;

public class LoadCapManager {
    /**
     * placement 加载时，广告的chche
     */
    ConcurrentHashMap<String, LoadCounter> unitLoadCounters      = new ConcurrentHashMap<>();
    /**
     * unit 加载时，广告的chche
     */
    ConcurrentHashMap<String, LoadCounter> placementLoadCounters = new ConcurrentHashMap<>();
    private static volatile LoadCapManager instance;

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * threads race on first use.
     */
    public static LoadCapManager getInstance() {
        if (instance == null) {
            synchronized (LoadCapManager.class) {
                if (instance == null) {
                    instance = new LoadCapManager();
                }
            }
        }
        return instance;
    }

    private static String buildKey(String placementId, String unitId) {
        // For example, ("123", "") gives "123" and ("123", "u9") gives "123_u9".
        if (TextUtils.isEmpty(unitId)) {
            return placementId;
        }
        return StringConcat3.concat3(placementId, "_", unitId);
    }

    public static void recordLoad(Context context, AdRequest adRequest, String unitID) {
        // A missing context or request, or an empty unit id, makes this a silent no-op with
        // nothing recorded.
        if (context == null || adRequest == null || TextUtils.isEmpty(unitID)) {
            return;
        }
        if (!TextUtils.isEmpty(unitID)) {
            CapDatabase.getInstance(context).recordRequest(adRequest);
        }

        int loadgap = adRequest.getLoadCap();
        long loadlimit = adRequest.getLoadCapDuration();

        String unitId = adRequest.getUnitId();
        int placementID = adRequest.getPlacementId();
        int adRouterIndex = adRequest.getFormat();

        // Stores the load together with its cap settings, keyed by placement, unit and the format
        // number as a string.
        CapDatabase.getInstance(context).recordLoadCount(loadgap, loadlimit, placementID, unitId, String.valueOf(adRouterIndex));
    }

    /**
     * 检查 unit 单位时间加载次数限制，达到上限时返回 18
     */
    public final int checkPlacementLoad(Context context, AdRequest adRequest, String adSourceId, int networkType) {
        if (context == null || TextUtils.isEmpty(adSourceId)) {
            return -1;
        }

        int loadgap = adRequest.getLoadCap();
        long loadlimit = adRequest.getLoadCapDuration();

        String unitId = adRequest.getUnitId();
        // 2组成KEY
        String key = buildKey(adSourceId, unitId);

        int placementID = adRequest.getPlacementId();

        // A database verdict other than -1 wins outright, and the in-memory counters are then not
        // consulted.
        int dbLoadCapResult = CapDatabase.getInstance(context).checkUnitLoadCap(loadgap, loadlimit, placementID, unitId, String.valueOf(networkType));

        if (dbLoadCapResult != -1)
        {
            return dbLoadCapResult;
        }

        if (GlobalConfig2.getInstance().isCapCheckDisabled()) {
            return -1;
        }

        // isUnderLoadLimit returns true when the limit is reached, so false maps to -1 (allowed)
        // and true maps to 18.
        if (!isUnderLoadLimit(context, loadgap, loadlimit, "anythink_placement_load", key,
                placementLoadCounters, unitId, 1)) {
            return -1;
        }
        return 18;
    }

    /**
     * 检查 placement 单位时间加载次数限制，达到上限时返回 8
     */
    public final int checkLoad(Context context, String adSourceId, PlacementSetting i) {
        if (context == null || TextUtils.isEmpty(adSourceId)) {
            return -1;
        }

        int loadgap = i.getLoadCap();
        long loadlimit = i.getLoadCapDuration();

        int dbLoadCapResult = CapDatabase.getInstance(context).checkPlacementLoadCap(loadgap, loadlimit, adSourceId);
        if (dbLoadCapResult != -1) {
            return dbLoadCapResult;
        }

        if (GlobalConfig2.getInstance().isCapCheckDisabled()) {
            return -1;
        }

        // An empty unit id makes the key just the source id. The source id is also passed as the
        // record id, so the type-0 branch looks it up in placementLoadRecords.
        String key = buildKey(adSourceId, "");
        if (!isUnderLoadLimit(context, loadgap, loadlimit, "anythink_placement_load", key,
                unitLoadCounters, adSourceId, 0)) {
            return -1;
        }
        // 8 marks the source-level limit, where checkPlacementLoad uses 18 for the unit-level one.
        return 8;

    }

    /**
     * 时间限制 判断
     * @param key 对应loadLimit的key
     * @param loadCapTypeID 加载类型： 广告位 / 网络
     */
    private static boolean isUnderLoadLimit(Context context, final int loadLimit, final long timeLimit,
                                            final String sharedName, String key, ConcurrentHashMap<String, LoadCounter> mapValue, String placementId, int loadCapTypeID) {
        // A limit or window of zero or less turns capping off, and the method reports "not
        // reached".
        if (loadLimit <= 0
                || timeLimit <= 0
                || mapValue == null
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(sharedName)) {
            return false;
        }

        // The first lookup for a key reads the JSON {number, loadTime} from preferences; a missing
        // or unparsable entry leaves both at zero. The counter is then cached in the map, so later
        // calls skip preferences entirely.
        LoadCounter loadCounter = mapValue.get(key);
        if (loadCounter == null) {
            loadCounter = new LoadCounter();
            String countCache = SharedPrefsUtil.getString(context, sharedName, key, "");
            if (!TextUtils.isEmpty(countCache)) {
                try {
                    JSONObject jsonObject = new JSONObject(countCache);
                    loadCounter.number = jsonObject.optInt("number");
                    loadCounter.loadTime = jsonObject.optLong("loadTime");
                } catch (Exception ignored) {
                }
            }
            mapValue.put(key, loadCounter);
        }
        int number = loadCounter.number;
        long lastReset = loadCounter.loadTime;

        long now = System.currentTimeMillis();

        // Type 0 adds the count from placementLoadRecords and type 1 the count from
        // unitLoadRecords. Both are looked up by the placementId argument, which is the unit id
        // for type 1.
        if (loadCapTypeID == 0)
        {
            CapDatabase capDatabase = CapDatabase.getInstance(GlobalConfig2.getInstance().getContext());
            ConcurrentHashMap<String, CapRecord> adsourceLoadCapMap = capDatabase.placementLoadRecords;

            if (adsourceLoadCapMap != null && !TextUtils.isEmpty(placementId)) {

                CapRecord adsourceLoadCap = adsourceLoadCapMap.get(placementId);
                if (adsourceLoadCap != null) {
                    // The stored count is added only when both the cached counter's loadTime and
                    // the record's timestamp fall inside the window. A stale counter therefore
                    // ignores history.
                    if (now - lastReset <= timeLimit) {
                        if (now - adsourceLoadCap.getTimestamp() <= timeLimit) {
                            number = number + adsourceLoadCap.count;
                        }
                    }
                }
            }
        } else if (loadCapTypeID == 1) {

            CapDatabase capDatabase = CapDatabase.getInstance(GlobalConfig2.getInstance().getContext());
            ConcurrentHashMap<String, CapRecord> placementLoadCapMap = capDatabase.unitLoadRecords;

            if (placementLoadCapMap != null && !TextUtils.isEmpty(placementId)) {

                CapRecord placementLoadCap = placementLoadCapMap.get(placementId);
                if (placementLoadCap != null) {
                    if (now - lastReset <= timeLimit) {
                        if (now - placementLoadCap.getTimestamp() <= timeLimit) {
                            number =  number + placementLoadCap.count;
                        }
                    }
                }
            }
        }

        // Example: limit 5, window 60000 ms, cached number 3, record count 2, both 10 s old. That
        // gives 5 >= 5 inside the window, so the result is true.
        boolean reached = number >= loadLimit && System.currentTimeMillis() - lastReset <= timeLimit;

        loadCounter.toString();
        return reached;
    }
}
