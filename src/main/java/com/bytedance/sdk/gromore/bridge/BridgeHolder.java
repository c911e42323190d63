/*
 * Keeps one lazily created holder and a Bridge installed through setBridge. reportEvent sends the
 * event name and data to that Bridge as call 10000, under keys 20000 and 20001, and does nothing
 * until a non-null Bridge has been set.
 */
package com.bytedance.sdk.gromore.bridge;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class BridgeHolder implements Bridge {

    private static volatile BridgeHolder instance;
    private static Bridge bridge;

    private BridgeHolder() {
    }

    public static BridgeHolder getInstance() {
        // The first check skips the lock once the instance exists, and the volatile field lets it
        // see a fully built object. The second check, inside the lock, stops two threads that both
        // saw null from each creating an instance.
        if (instance == null)
            synchronized (BridgeHolder.class) {
                if (instance == null)
                    instance = new BridgeHolder();
            }
        return instance;
    }

    public static void setBridge(Bridge b) {
        bridge = b;
    }

    public void reportEvent(String event, String data) {
        if (bridge != null) {
            gs valueBox = gs.a();
            valueBox.i(20000, event);
            valueBox.i(20001, data);
            bridge.call(10000, valueBox.m(), null);
        }
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
