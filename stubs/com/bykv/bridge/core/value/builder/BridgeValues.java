// Stand-in for com.bykv.bridge.core.value.builder.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.bridge.core.value.builder;

public class BridgeValues {
    public static com.bykv.bridge.core.value.builder.BridgeValues from(android.util.SparseArray p0) { return new com.bykv.bridge.core.value.builder.BridgeValues(); }
    public static java.util.function.Function<android.util.SparseArray<java.lang.Object>,java.lang.Object> DEFAULT_FUNCTION;
    public static com.bykv.vk.openvk.api.proto.ValueSet DEFAULT_VALUES;
    public static com.bykv.vk.openvk.api.proto.Bridge DEFAULT_BRIDGE;
    public com.bykv.vk.openvk.api.proto.ValueSet build() { return null; }
}
