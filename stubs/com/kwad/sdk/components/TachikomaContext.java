// Stand-in for com.kwad.sdk.components.TachikomaContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

/**
 * Defaults are empty or fixed: getStatus gives 0, createView and getView give null.
 */
public interface TachikomaContext {
    default int getStatus() { return 0; }
    default void load(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    default void setActionHandler(com.kwad.sdk.components.HostActionHandler p0) {}
    default void setApkLoader(com.kwad.sdk.components.ApkLoaderHolder p0) {}
    default com.kwad.sdk.components.TKView createView(java.lang.String p0, java.lang.Object... p1) { return null; }
    default void registerListener(java.lang.String p0, java.lang.String p1, com.kwad.sdk.components.TKRenderListener p2) {}
    default void setTKCallHandler(com.kwad.sdk.core.webview.jsbridge.TKBridgeHandler p0) {}
    default android.view.View getView() { return null; }
    default void setBridgeHandler(com.kwad.sdk.core.webview.jsbridge.BridgeHandler p0) {}
    default void onDestroy() {}
}
