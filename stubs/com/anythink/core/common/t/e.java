// Stand-in for com.anythink.core.common.t.e of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.t;

public class e {
    public static void v0(int p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4, java.lang.Object p5, int p6, java.lang.String p7, long p8, int p9, int p10) { }
    public static void L(com.anythink.core.common.model.w p0, com.anythink.core.common.model.x p1, int p2, int p3) { }
}
