/*
 * Registers one listener under "full:1" and sends four results: a hit map holding cache and
 * cacheTime, an empty map, a hit for another key, and a hit after unregistering. Only the first
 * two may reach the listener, as a success carrying cache and cacheTime and as a failure with a
 * null error.
 */
package com.zenvelix.android.performance.net;

import static org.junit.Assert.assertEquals;

import com.zenvelix.android.performance.v2.net.RequestListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Delivery of preload results to the pages waiting for them. */
public class TaskCenterTest {

    @Test
    public void handsCachedDataOrTheFailureToTheRegisteredPageOnly() {
        final List<String> events = new ArrayList<>();
        TaskCenter center = new TaskCenter();
        center.registerCallback("full:1", new RequestListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                events.add("success " + result + " " + msg);
            }

            @Override
            public void onFailure(Object error) {
                events.add("failure " + error);
            }
        });
        HashMap<String, Object> hit = new HashMap<>();
        hit.put("cache", "data");
        hit.put("cacheTime", "123");
        // A map holding "cache" counts as a hit: onSuccess gets "data" as result and "123" as
        // message, giving "success data 123".
        center.notifyResult("full:1", hit, null);
        // An empty map is a miss and turns into onFailure with the null error passed here, giving
        // "failure null".
        center.notifyResult("full:1", new HashMap<String, Object>(), null);
        // No listener is registered under full:2, so nothing is recorded.
        center.notifyResult("full:2", hit, null);
        center.unregisterCallback("full:1");
        // After unregisterCallback the key has no listener and this result is dropped.
        center.notifyResult("full:1", hit, null);

        assertEquals(2, events.size());
        assertEquals("success data 123", events.get(0));
        assertEquals("failure null", events.get(1));
    }
}
