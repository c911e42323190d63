/*
 * The constructor restores the last saved entry from the last_valid_location key. saveLocation
 * stamps each new location with the current time and replaces both copies while holding the lock.
 * The getters read the memory copy under the same lock, and getFreshLocation adds an age test so
 * callers can reject stale results.
 */
package mivevan.android.location;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.location.internal.CachedLocation;

/**
 * Keeps the last successful location both in memory and in the Zenvelix_location_sp_cache
 * preferences, so it survives a restart.
 */
public class LocationCache {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Guards lastValidLocation and the preferences write together, so each read sees either the
     * old entry or the new one.
     */
    private final Object lock = new Object();

    private SharedPreferences prefs;

    /**
     * 此对象保存最后一次定位成功的结果
     */
    private volatile CachedLocation lastValidLocation;

    /**
     * Reads the preferences on the constructing thread; an absent or empty value leaves
     * lastValidLocation null.
     */
    public LocationCache() {
        prefs = FSharedPreferences.getSharedPreferences("Zenvelix_location_sp_cache");
        String lastValidJSON = prefs.getString("last_valid_location", null);
        if (!TextUtils.isEmpty(lastValidJSON)) {
            lastValidLocation = JSON.parseObject(lastValidJSON, CachedLocation.class);
        }
    }

    public LocationVO getCachedLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (LocationVO) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        synchronized (lock) {
            return lastValidLocation != null ? lastValidLocation.getLocation() : null;
        }
    }

    /**
     * Returns the cached location only if it was saved no more than freshTtlMs ago. Example: an
     * entry saved 10,000 ms ago with freshTtlMs 60,000 is returned. With nothing cached, the time
     * is -1, so the age is now plus 1 ms and the result is null for any ordinary ttl.
     */
    LocationVO getFreshLocation(long freshTtlMs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (LocationVO) surgeon.surgeon$dispatch("5", new Object[]{this, freshTtlMs});
        }
        boolean isFresh;
        ISurgeon freshSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(freshSurgeon, "6")) {
            isFresh = (Boolean) freshSurgeon.surgeon$dispatch("6", new Object[]{this, freshTtlMs});
        } else {
            // 距上次定位的时间不超过freshTtlMs时认为缓存有效
            long lastCacheTime = System.currentTimeMillis() - getCachedLocationTime();
            isFresh = lastCacheTime <= freshTtlMs;
        }
        if (isFresh) {
            return getCachedLocation();
        }
        return null;
    }

    private long getCachedLocationTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        synchronized (lock) {
            // -1 is the "nothing cached" value used by getFreshLocation.
            return lastValidLocation != null ? lastValidLocation.getLocateTime() : -1;
        }
    }

    /**
     * Convenience reads over getCachedLocation; each returns null when nothing is cached.
     */
    String getCachedCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        final LocationVO locationVO = getCachedLocation();
        return locationVO == null ? null : locationVO.getCity();
    }

    String getCachedCountry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        final LocationVO locationVO = getCachedLocation();
        return locationVO == null ? null : locationVO.getCountry();
    }

    /**
     * 保存一份已经定位成功的结果
     */
    void saveLocation(LocationVO vo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, vo});
            return;
        }
        // A null input is ignored, so it never replaces the last good location.
        if (vo == null) return;
        long time = System.currentTimeMillis();
        // The timestamp is taken once, so the memory copy and the stored copy carry the same
        // locate time.
        CachedLocation cached = new CachedLocation(vo, time);
        synchronized (lock) {
            ISurgeon setSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(setSurgeon, "8")) {
                setSurgeon.surgeon$dispatch("8", new Object[]{this, cached});
            } else {
                lastValidLocation = cached;
            }
            ISurgeon persistSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(persistSurgeon, "9")) {
                persistSurgeon.surgeon$dispatch("9", new Object[]{this, cached});
            } else {
                String lastCachedJSON = JSON.toJSONString(cached);
                // commit() writes while the lock is still held, so concurrent saves reach the file
                // in the same order they update memory.
                prefs.edit().putString("last_valid_location", lastCachedJSON).commit();
            }
        }
    }
}
