/*
 * Process-wide registry that parks FusionMessages under a cache key until a notification for that
 * key arrives through the inherited callback. The holder class creates the singleton on the first
 * getInstance call. Every access to the map is synchronized on the map itself, so adding and
 * delivering for the same key never interleave.
 */
package mivevan.android.mtop.prefetch;

import android.os.RemoteException;

import com.zenvelix.android.thunderbird.cache.ThunderBirdCacheCallback;

import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrefetchCallbackManager extends ThunderBirdCacheCallback {

    private static class SingletonHolder {
        static PrefetchCallbackManager INSTANCE = new PrefetchCallbackManager(new HashMap<>(3));
    }

    private final HashMap<String, List<FusionMessage>> waitingLists;

    PrefetchCallbackManager(HashMap<String, List<FusionMessage>> waitingLists) {
        this.waitingLists = waitingLists;
    }

    public static PrefetchCallbackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addToWaitingLists(String key, FusionMessage fm) {
        synchronized (waitingLists) {
            List<FusionMessage> list = waitingLists.get(key);
            if (list == null) {
                list = new ArrayList<>(3);
                waitingLists.put(key, list);
            }
            list.add(fm);
        }
    }

    @Override
    public void onNotified(String key, String call) throws RemoteException {
        synchronized (waitingLists) {
            List<FusionMessage> list = waitingLists.get(key);
            if (list != null) {
                // A null call marks every waiting message with error code 7; otherwise each one
                // receives call as its response data. The list is then emptied, but the key stays
                // in the map for later adds; a key with no list is ignored.
                for (FusionMessage fm : list) {
                    if(call == null) {
                        fm.setError(7, "system error", "system error");
                    }else {
                        fm.setResponseData(call);
                    }
                }
                list.clear();
            }
        }
    }
}
