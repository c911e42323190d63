// Stand-in for com.bykv.bridge.proxy.values.util.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.bridge.proxy.values.util;

public class BridgeValues {
    public static com.bykv.vk.openvk.api.proto.ValueSet EMPTY_VALUE_SET;
    public static java.util.function.Function<android.util.SparseArray<java.lang.Object>,java.lang.Object> EMPTY_FUNCTION;
    public static com.bykv.bridge.proxy.values.util.BridgeValues fromArray(android.util.SparseArray p0) { return new com.bykv.bridge.proxy.values.util.BridgeValues(); }
    public static com.bykv.vk.openvk.api.proto.Bridge EMPTY_BRIDGE;
    public com.bykv.vk.openvk.api.proto.ValueSet build() { return null; }
}
