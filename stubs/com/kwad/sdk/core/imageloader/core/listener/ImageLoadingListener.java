// Stand-in for com.kwad.sdk.core.imageloader.core.listener.ImageLoadingListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.imageloader.core.listener;

public interface ImageLoadingListener {
    default boolean a(java.lang.String p0, java.io.InputStream p1, com.kwad.sdk.core.imageloader.core.decode.DecodedResult p2) { return false; }
    default void b(java.lang.String p0, android.view.View p1) {}
    default void e(java.lang.String p0, android.view.View p1) {}
    default void d(java.lang.String p0, android.view.View p1, com.kwad.sdk.core.imageloader.core.assist.FailReason p2) {}
    default void c(java.lang.String p0, android.view.View p1, com.kwad.sdk.core.imageloader.core.decode.DecodedResult p2) {}
}
