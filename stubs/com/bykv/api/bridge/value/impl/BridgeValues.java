// Stand-in for com.bykv.api.bridge.value.impl.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.api.bridge.value.impl;

public class BridgeValues {
    private static com.bykv.api.bridge.value.impl.BridgeValues createInstance;
    public static synchronized com.bykv.api.bridge.value.impl.BridgeValues create() { if (createInstance == null) createInstance = new com.bykv.api.bridge.value.impl.BridgeValues(); return createInstance; }
    public void put(int p0, java.util.Map p1) { }
    public com.bykv.vk.openvk.api.proto.ValueSet build() { return null; }
}
