package com.zenvelix.android.performance.net;

import com.zenvelix.android.performance.v2.net.RequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The pages waiting for preloaded data, by identifier, and the delivery of results to them. */
public class TaskCenter {
    private final Map<String, RequestListener> callbacks = new ConcurrentHashMap<>();

    public void registerCallback(String identifier, RequestListener callback) {
        callbacks.put(identifier, callback);
    }

    public void unregisterCallback(String identifier) {
        callbacks.remove(identifier);
    }

    /**
     * Hands a result to the page waiting for identifier: the cached data and its cache time on
     * success; else the failure map, which is null when there is simply nothing.
     */
    public void notifyResult(String identifier, HashMap<String, Object> success, HashMap<String, Object> failure) {
        RequestListener callback = callbacks.get(identifier);
        if (callback == null) {
            return;
        }
        if (success != null && success.get("cache") != null) {
            Object cacheTime = success.get("cacheTime");
            callback.onSuccess(success.get("cache"), cacheTime == null ? null : cacheTime.toString());
        } else {
            callback.onFailure(failure);
        }
    }
}
