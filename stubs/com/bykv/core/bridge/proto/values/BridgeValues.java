// Stand-in for com.bykv.core.bridge.proto.values.BridgeValues of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.core.bridge.proto.values;

public class BridgeValues {
    /** A bridge that answers every call with nothing: the fallback for a null bridge. */
    public static final com.bykv.vk.openvk.api.proto.Bridge defaultBridge = com.bykv.fx.fx.fx.fx.gs.d;
    public static com.bykv.core.bridge.proto.values.BridgeValues create(int p0) { return new com.bykv.core.bridge.proto.values.BridgeValues(); }
    public com.bykv.vk.openvk.api.proto.ValueSet build() { return null; }
    public void putObject(int p0, com.bytedance.sdk.openadsdk.mediation.ad.bridge.host.MediationAdHandler p1) { }
    private static com.bykv.core.bridge.proto.values.BridgeValues createInstance;
    public static synchronized com.bykv.core.bridge.proto.values.BridgeValues create() { if (createInstance == null) createInstance = new com.bykv.core.bridge.proto.values.BridgeValues(); return createInstance; }
    public void putObject(int p0, com.bykv.vk.openvk.api.proto.ValueSet.ValueGetter p1) { }
    public void putInt(int p0, int p1) { }
    public void putString(int p0, java.lang.String p1) { }
    public void putObject(int p0, android.view.View p1) { }
}
