// Stand-in for com.anythink.core.common.m.b.r of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.m.b;

public class r {
    public static com.anythink.core.common.m.b.r a;

    public interface a_2 {
        default void accept(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
        default void onScreenShot(android.net.Uri p0, java.lang.String p1) {}
        default com.anythink.core.common.m.b.r a(com.anythink.core.common.m.b.e p0) { return null; }
    }
}
