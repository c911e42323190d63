/*
 * Holds one shared map from string keys to values wrapped in Ghost, so a value put under a key can
 * later be taken out once. The instance comes from getInstance, and take and remove both go
 * through removeEntry. Each method first asks InstrumentAPI.support whether $surgeonFlag handles
 * its id; if so, it returns what surgeon$dispatch gives and skips its own body.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class GhostHouse {
    private static transient ISurgeon $surgeonFlag;
    /**
     * ConcurrentHashMap lets threads put and take at once, but it rejects null keys and null
     * values, which is why put skips null values.
     */
    private ConcurrentHashMap<String, Ghost> entries = new ConcurrentHashMap<>();

    private static class GhostManagerHolder {
        /**
         * Built the first time getInstance touches the holder class, and JVM class initialization
         * runs that once across all threads.
         */
        private static final GhostHouse instance = new GhostHouse();

        private GhostManagerHolder() {
        }
    }

    public static class Ghost<T> {
        private static transient ISurgeon $surgeonFlag;
        private T value = null;

        public interface Rule<T> {
        }

        public interface Watcher {
        }

        public Ghost(T t) {
            new ArrayList();
            this.value = t;
        }

        public T getValue() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (T) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.value;
        }
    }

    public static class Key {
    }

    private GhostHouse() {
    }

    public static GhostHouse getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (GhostHouse) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return GhostManagerHolder.instance;
    }

    public <T> void put(String str, T t) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, str, t});
            return;
        }
        if (t != null) {
            Ghost ghost = new Ghost(t);
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, str, ghost});
            } else if (this.entries != null) {
                this.entries.put(str, ghost);
            }
        }
    }

    public void remove(String str) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, str});
            return;
        }
        removeEntry(str);
    }

    public <T> T take(String str) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (T) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, str});
        }
        Ghost removeEntry = removeEntry(str);
        // The cast is unchecked, so a mismatched T fails with ClassCastException at the call site.
        // For example, put("k", 5) then take("k") gives 5, and a second take("k") gives null.
        return removeEntry != null ? (T) removeEntry.getValue() : null;
    }

    public Ghost removeEntry(String str) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Ghost) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, str});
        }
        if (str == null || this.entries == null) {
            return null;
        }
        return this.entries.remove(str);
    }
}
