// Stand-in for com.bytedance.sdk.openadsdk.TTAppDownloadListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    default void onIdle() { }
    default void d(long p0, long p1, java.lang.String p2, java.lang.String p3) { }
    default void e(long p0, long p1, java.lang.String p2, java.lang.String p3) { }
    default void c(long p0, long p1, java.lang.String p2, java.lang.String p3) { }
    default void b(long p0, java.lang.String p1, java.lang.String p2) { }
    default void a(java.lang.String p0, java.lang.String p1) { }
}
