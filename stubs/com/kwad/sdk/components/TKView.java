// Stand-in for com.kwad.sdk.components.TKView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public interface TKView {
    default void setData(java.lang.String p0) {}
    default void bindActivity(android.app.Activity p0) {}
    default void release() {}
    default java.lang.Object callFunction(java.lang.String p0, java.lang.String p1, com.kwad.sdk.components.TKFunction p2) { return null; }
    default android.view.View getView() { return null; }
    default boolean onBackPressed() { return false; }
}
