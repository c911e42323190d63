/*
 * Null-tolerant helpers for collections and maps: emptiness tests that treat null as empty, a
 * put-if-absent for any Map, and copies into fresh ArrayList or HashMap instances. Each checked
 * method first hands off to the $surgeonFlag hook when InstrumentAPI reports support for its key.
 * The isNotEmpty variants and toMutableMap go through the other checked methods, so hooks on those
 * apply as well.
 */
package mivevan.android.common.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    private static transient ISurgeon $surgeonFlag;

    /** is collection empty **/
    public static boolean isEmpty(Collection<?> collection) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{collection});
        }
        // A null collection counts as empty.
        return (collection == null || collection.isEmpty());
    }

    /** is map empty **/
    public static boolean isEmpty(Map<?, ?> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{map});
        }
        return (map == null || map.isEmpty());
    }

    /** is collection non empty **/
    public static boolean isNotEmpty(Collection<?> collection) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{collection});
        }
        // Negates isEmpty, so null gives false.
        return !isEmpty(collection);
    }

    /** is map non empty **/
    public static boolean isNotEmpty(Map<?, ?> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{map});
        }
        return !isEmpty(map);
    }

    /**
     * 值为空时put，否则保留原有值
     * 
     * @param map
     * @param key
     * @param value
     * @return
     */
    public static <K, V> V putIfAbsent(Map<K, V> map, K key, V value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (V) surgeon.surgeon$dispatch("7", new Object[]{map, key, value});
        }
        // A key mapped to null is treated as absent and overwritten.
        V v = map.get(key);
        if (v == null) {
            // Map.put returns the previous value, which is null here, so the method returns null
            // when it inserted and the existing value otherwise. With {a=1}, key "a" and value 2
            // give 1 and leave the map unchanged, while key "b" gives null and adds b=2.
            v = map.put(key, value);
        }
        return v;
    }

    /**
     * copy and convert the list to the Arraylist
     * 
     * @param sourceCollection
     * @return Arraylist instance
     */
    public static <E> List<E> copyToList(Collection<? extends E> sourceCollection) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (List<E>) surgeon.surgeon$dispatch("6", new Object[]{sourceCollection});
        }
        // Both branches return a new ArrayList, so the caller may change it without touching the
        // source; the element objects themselves are shared.
        if (sourceCollection == null || sourceCollection.isEmpty()) {
            return new ArrayList<E>();
        } else {
            return new ArrayList<E>(sourceCollection);
        }
    }

    /**
     * copy and convert the map to the HashMap
     * 
     * @param sourceMap
     * @return HashMap instance
     */
    public static <K, V> Map<K, V> copyToMap(Map<? extends K, ? extends V> sourceMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Map<K, V>) surgeon.surgeon$dispatch("5", new Object[]{sourceMap});
        }
        // Both branches return a new HashMap holding the same key and value objects as the source.
        if (sourceMap == null || sourceMap.isEmpty()) {
            return new HashMap<K, V>();
        } else {
            return new HashMap<K, V>(sourceMap);
        }
    }

    /**
     * Same result as copyToMap, a new HashMap even for null input.
     */
    public static <K, V> Map<K, V> toMutableMap(Map<? extends K, ? extends V> sourceMap) {
        return copyToMap(sourceMap);
    }
}
