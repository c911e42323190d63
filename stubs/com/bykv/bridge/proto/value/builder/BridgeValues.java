// Stand-in for com.bykv.bridge.proto.value.builder.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.bridge.proto.value.builder;

public class BridgeValues {
    private static com.bykv.bridge.proto.value.builder.BridgeValues createInstance;
    public static synchronized com.bykv.bridge.proto.value.builder.BridgeValues create() { if (createInstance == null) createInstance = new com.bykv.bridge.proto.value.builder.BridgeValues(); return createInstance; }
    public void put(int p0, com.bykv.vk.openvk.api.proto.ValueSet.ValueGetter p1) { }
    public com.bykv.vk.openvk.api.proto.ValueSet build() { return null; }
    public static com.bykv.vk.openvk.api.proto.Bridge EMPTY_BRIDGE;
    public static com.bykv.bridge.proto.value.builder.BridgeValues withSize(int p0) { return new com.bykv.bridge.proto.value.builder.BridgeValues(); }
    public void put(int p0, com.bytedance.sdk.openadsdk.bridge.ad.ValueBridgeWrapper p1) { }
    public void putBoolean(int p0, boolean p1) { }
    public static com.bykv.bridge.proto.value.builder.BridgeValues from(com.bykv.vk.openvk.api.proto.ValueSet p0) { return new com.bykv.bridge.proto.value.builder.BridgeValues(); }
}
