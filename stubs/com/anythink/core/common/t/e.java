// Stand-in for com.anythink.core.common.t.e of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.t;

public class e {
    public static <R> R v0(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5, java.lang.Object p6, java.lang.Object p7, java.lang.Object p8) { return null; }
    public static void L(com.anythink.core.common.model.w p0, com.anythink.core.common.model.x p1, int p2, int p3) { }
}
