// Stand-in for com.bytedance.sdk.component.utils.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class gs {
    public static class fx {
        public void fx() {}
        public void b(java.lang.Throwable p0) {}
    }
    public static void c(java.lang.Object p0, android.content.Intent p1, boolean p2) { }
    public static void b(java.lang.Object p0, android.content.Intent p1, com.bytedance.sdk.component.utils.gs.fx p2, boolean p3) { }

    public static class b {
    }
}
