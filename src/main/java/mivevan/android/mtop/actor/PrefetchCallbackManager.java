/*
 * Holds requests that wait on prefetched cache data and answers them when the cache callback
 * arrives for their key. addToWaitingLists queues a FusionMessage under a key, and onNotified
 * later drains that key's queue. Each message gets either the cached data, decorated through
 * ThunderBirdTracker when it carries a "prefetch" map, or error code 7. Both methods lock the same
 * map, so a message queued before a key's notification is answered by it, and one queued after
 * waits for the next notification of that key.
 */
package mivevan.android.mtop.actor;

import android.os.RemoteException;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.thunderbird.cache.ThunderBirdCacheCallback;

import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recorder for Thunderbird cache callbacks
 */
public class PrefetchCallbackManager extends ThunderBirdCacheCallback {
    /**
     * When InstrumentAPI reports support for a method's id on this flag, the method hands its
     * arguments to surgeon$dispatch and returns that result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Messages waiting for cached data, keyed by prefetch key.
     */
    private final HashMap<String, List<FusionMessage>> waitingLists;

    /**
     * Package-private; the shared instance comes from getInstance, which builds it over an empty
     * map.
     */
    PrefetchCallbackManager(HashMap waitingLists) {
        this.waitingLists = waitingLists;
    }

    public static PrefetchCallbackManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (PrefetchCallbackManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Appends to the key's list in arrival order, creating a list with room for three on first
     * use. Adding the same message twice keeps both entries, so it is answered twice.
     */
    public void addToWaitingLists(String key, FusionMessage message) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, key, message});
            return;
        }
        synchronized (this.waitingLists) {
            List<FusionMessage> list = this.waitingLists.get(key);
            if (list == null) {
                list = new ArrayList<>(3);
                this.waitingLists.put(key, list);
            }

            list.add(message);
        }
    }

    @Override
    public void onNotified(String key, String cacheData) throws RemoteException {
        // A null cacheData fails every waiting message for the key with code 7, and a key with no
        // list is ignored.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, key, cacheData});
            return;
        }
        synchronized (this.waitingLists) {
            List<FusionMessage> list = this.waitingLists.get(key);
            if (list != null) {
                for (FusionMessage m : list) {
                    if (cacheData != null) {
                        // Messages carrying a "prefetch" Map get tracking info merged into the
                        // data. Any exception there becomes error 7 for that message only, and the
                        // loop goes on.
                        final Object prefetchData = m.getParam("prefetch");
                        if (prefetchData instanceof Map) {
                            try {
                                ThunderBirdTracker.appendPrefetchInfo((Map<String, String>) prefetchData, cacheData, m);
                            } catch (Exception unexpected) {
                                m.setError(7, "system error", "system error");
                            }
                        } else {
                            m.setResponseData(cacheData);

                        }
                    } else {
                        m.setError(7, "system error", "system error");
                    }
                }
                // Clearing keeps the list in the map, so later messages for this key reuse it and
                // wait for the next notification.
                list.clear();
            }
        }
    }

    /**
     * The instance is built when InstanceHolder is first accessed, and JVM class initialization
     * makes that happen once.
     */
    private static class InstanceHolder {
        static PrefetchCallbackManager INSTANCE = new PrefetchCallbackManager(new HashMap<>(3));
    }
}
