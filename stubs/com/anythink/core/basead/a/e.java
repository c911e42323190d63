// Stand-in for com.anythink.core.basead.a.e of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.basead.a;

public class e {
    public static boolean f(android.content.Context p0, java.lang.Object p1, java.lang.Object p2) { return false; }
    public static boolean k(android.content.Context p0, java.lang.Object p1) { return false; }
}
