/*
 * Keeps a shared, bounded record of track-argument strings that have already been reported.
 * RealTrackUtils uses it to send each exposure once, and CrossSaleUtil clears it when a page's
 * views are rebuilt.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.realtrack;

import androidx.collection.LruCache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class UTViewTrackSpec {

    /**
     * Holds at most 200 keys. Once the cache is full, the least recently used key is evicted and
     * can be reported again.
     */
    private static transient ISurgeon $surgeonFlag; private static LruCache lruCache = new LruCache(200);

    public static boolean containsKey(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{key})).booleanValue();
        }
        if (key == null) {
            return false;
        }
        // The stored value is always true, so a non-null result means the key is present. The
        // lookup also counts as a use for eviction order.
        return lruCache.get(key) != null;
    }

    public static void putKey(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{key});
            return;
        }
        // There is no null check here, unlike in the other methods, and LruCache.put throws on a
        // null key.
        lruCache.put(key, new Boolean(true));
    }

    public static void removeKey(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{key});
            return;
        }
        if (key == null) {
            return;
        }
        lruCache.remove(key);
    }

    public static void removeAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[0]);
        } else {
            lruCache.evictAll();
        }
    }

}
