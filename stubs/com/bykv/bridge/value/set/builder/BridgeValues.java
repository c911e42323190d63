// Stand-in for com.bykv.bridge.value.set.builder.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.bridge.value.set.builder;

public class BridgeValues extends com.bykv.fx.fx.fx.fx.gs {
    private static com.bykv.bridge.value.set.builder.BridgeValues createInstance;
    public static synchronized com.bykv.bridge.value.set.builder.BridgeValues create() { if (createInstance == null) createInstance = new com.bykv.bridge.value.set.builder.BridgeValues(); return createInstance; }
    public <R> R build() { return null; }
    public void putInt(int p0, int p1) { }
    public void putObject(int p0, com.bykv.vk.openvk.api.proto.Bridge p1) { }
    public void putObject(int p0, java.util.HashMap p1) { }
    public void putObject(int p0, com.bytedance.msdk.core.adapter.bridge.AdWrapper p1) { }
    public void putObject(int p0, java.util.Map p1) { }
    public void putValue(int p0, java.lang.Object p1) { }
}
