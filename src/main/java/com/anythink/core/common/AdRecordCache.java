/*
 * Keeps at most one AdRecord per placement id in memory and mirrors it to the
 * "anythink_last_b_rec" shared preferences file as JSON text. init must run first: it stores the
 * Context that all later preference writes use and reloads records saved in an earlier run.
 * putRecord changes memory only. Hit and miss notifications update the matching record and write
 * it back. takeRecord hands a record out once and deletes it from both memory and storage.
 */
package com.anythink.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.model.AdRecord;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.util.SharedPrefsUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class AdRecordCache {

    /**
     * Keyed by placement id; a ConcurrentHashMap lets callers on any thread read and write without
     * a lock, but it throws NullPointerException on a null key or value.
     */
    private final Map<String, AdRecord> records = new ConcurrentHashMap<>(8);

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile AdRecordCache instance;

    /**
     * Null until init runs; every preference read and write below goes through it.
     */
    private Context context;

    /**
     * 获取AdRecordCache实例
     *
     * @return AdRecordCache实例
     */
    public static AdRecordCache getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AdRecordCache.class) {
                if (instance == null) {
                    instance = new AdRecordCache();
                }
            }
        }
        return instance;
    }

    private AdRecordCache() {
    }

    /**
     * Returns the record and removes it, so a second call for the same id returns null; an empty
     * or null id returns null and touches nothing.
     */
    public final AdRecord takeRecord(String placementId) {
        if (TextUtils.isEmpty(placementId)) return null;
        AdRecord record = records.remove(placementId);
        Objects.toString(record);
        if (record != null) {
            // Deleting the saved copy too keeps the record from coming back on the next init.
            SharedPrefsUtil.remove(context, "anythink_last_b_rec", placementId);
        }
        return record;
    }

    /**
     * Values that are not strings, or that AdRecord.fromJson rejects, are skipped; any exception
     * ends loading quietly and keeps the records read so far. A second call overwrites in-memory
     * records that share a key with a saved one.
     */
    public final void init(Context context) {
        this.context = context;
        try{
            Map<String, ?> results = SharedPrefsUtil.getAll(context, "anythink_last_b_rec");
            if (results != null) {
                for (Map.Entry<String, ?> entry : results.entrySet()) {
                    String placementId = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        AdRecord adRecord = AdRecord.fromJson((String) value);
                        if (adRecord != null){
                            records.put(placementId, adRecord);
                        }
                    }
                }
            }
        }catch (Throwable t){

        }

    }
    /**
     * Memory only: the record is not saved until persistRecord, or a hit or miss for it, runs.
     */
    public final void putRecord(String placementId, AdRecord record) {
        Objects.toString(record);
        records.put(placementId, record);
    }

    /**
     * Applies only when the stored record's request placement id equals trackId and its cache id
     * equals cacheId, so a notice for a record that has since been replaced is ignored;
     * TextUtils.equals counts two nulls as equal.
     */
    public final void notifyRecordHit(String placementId, String cacheId, String trackId) {
        AdRecord record = records.get(placementId);
        if (record != null) {
            AdRequest request = record.getRequest();
            if (request != null && TextUtils.equals(request.getPlacementId(), trackId)
                    && TextUtils.equals(record.getCacheId(), cacheId)) {
                record.onHit();
                persistRecord(placementId);
            }
        }
    }
    /**
     * Saves the in-memory record's JSON under its placement id; with no record it writes nothing,
     * and errors are printed, not thrown.
     */
    public final void persistRecord(String placementId) {
        try {
            AdRecord adRecord = records.get(placementId);
            if (adRecord != null) {
                String value = adRecord.toJson().toString();
                SharedPrefsUtil.putString(this.context,"anythink_last_b_rec",placementId, value);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Same matching rule as notifyRecordHit, but calls onMiss before saving.
     */
    public final void notifyRecordMiss(String placementId, String cacheId, String trackId) {
        AdRecord record = records.get(placementId);
        if (record != null) {
            AdRequest request = record.getRequest();
            if (request != null && TextUtils.equals(request.getPlacementId(), trackId)
                    && TextUtils.equals(record.getCacheId(), cacheId)) {
                record.onMiss();
                persistRecord(placementId);
            }
        }
    }


}
