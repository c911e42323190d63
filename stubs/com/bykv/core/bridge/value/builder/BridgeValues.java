// Stand-in for com.bykv.core.bridge.value.builder.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.core.bridge.value.builder;

public class BridgeValues {
    public static com.bykv.vk.openvk.api.proto.Bridge DEFAULT_BRIDGE;
    public static com.bykv.core.bridge.value.builder.BridgeValues create(int p0) { return new com.bykv.core.bridge.value.builder.BridgeValues(); }
    public com.bykv.vk.openvk.api.proto.ValueSet build() { return null; }
    public static com.bykv.vk.openvk.api.proto.ValueSet DEFAULT_VALUES;
    public static com.bykv.core.bridge.value.builder.BridgeValues from(android.util.SparseArray p0) { return new com.bykv.core.bridge.value.builder.BridgeValues(); }
}
