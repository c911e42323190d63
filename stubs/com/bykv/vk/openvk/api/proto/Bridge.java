// Stand-in for com.bykv.vk.openvk.api.proto.Bridge of the Pangle (ByteDance) ad SDK bridge (not served): a call taking an int method id and a ValueSet.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int method, ValueSet values, Class<T> cls);

    /**
     * values() here has a default body that gives null, while the SDK's Bridge interface declares
     * it abstract, so each real implementation supplies its own ValueSet.
     */
    default ValueSet values() { return null; }
    default java.lang.String H() { return null; }
    default void c0() {}
    default void T() {}
    default void h0() {}
    default void U() {}
    default boolean e0() { return false; }
    default com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus l0() { return null; }
    default void V(android.app.Activity p0, android.view.ViewGroup p1, java.util.List<android.view.View> p2, java.util.List<android.view.View> p3, com.bytedance.msdk.api.on.fx.eb.k p4) {}
    default android.view.View X() { return null; }
    default com.bytedance.msdk.api.on.fx.u.on i0() { return null; }
    default void s(boolean p0, double p1, int p2, java.util.Map<java.lang.String, java.lang.Object> p3) {}
    default void V() {}
    default void W() {}
    default void X(android.view.ViewGroup p0, java.util.List<android.view.View> p1, java.util.List<android.view.View> p2, com.bytedance.msdk.api.on.fx.eb.k p3) {}
    default android.view.View a0() { return null; }
    default com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus d0() { return null; }
    default boolean f0() { return false; }
    default com.bytedance.msdk.api.on.fx.eb.qa g0() { return null; }
    default void j0() {}
    default android.view.View k0() { return null; }
    default void o0() {}
}
