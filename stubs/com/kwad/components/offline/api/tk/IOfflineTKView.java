// Stand-in for com.kwad.components.offline.api.tk.IOfflineTKView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk;

public interface IOfflineTKView {
    default <R> R setData(java.lang.String p0) { return null; }
    default void bindActivity(android.app.Activity p0) { }
    default void release() { }
    default java.lang.Object callFunction(java.lang.String p0, java.lang.String p1, com.kwad.components.offline.api.tk.IOfflineTKFunction p2) { return null; }
    default android.view.View getView() { return null; }
    default boolean onBackPressed() { return false; }
}
