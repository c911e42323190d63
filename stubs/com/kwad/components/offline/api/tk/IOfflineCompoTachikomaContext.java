// Stand-in for com.kwad.components.offline.api.tk.IOfflineCompoTachikomaContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk;

/**
 * Every default here is a no-op: getStatus gives 0, while load, createView, getView and the
 * setters give null.
 */
public interface IOfflineCompoTachikomaContext {
    default int getStatus() { return 0; }
    default <R> R load(java.util.Map p0) { return null; }
    default <R> R setActionHandler(com.kwad.components.offline.tk.adapter.OfflineHostActionAdapter p0) { return null; }
    default <R> R setApkLoader(com.kwad.components.offline.tk.adapter.OfflineApkLoaderHolderAdapter p0) { return null; }
    default com.kwad.components.offline.api.tk.IOfflineTKView createView(java.lang.String p0, java.lang.Object[] p1) { return null; }
    default void registerListener(java.lang.String p0, java.lang.String p1, com.kwad.components.offline.tk.adapter.OfflineTKRenderListenerAdapter p2) { }
    default <R> R setTKBridgeHandler(com.kwad.components.offline.tk.adapter.OfflineCompoTKBridgeAdapter p0) { return null; }
    default android.view.View getView() { return null; }
    default <R> R setBridgeHandler(com.kwad.components.offline.tk.adapter.OfflineCompoBridgeAdapter p0) { return null; }
    default void onDestroy() { }
}
