// Stand-in for com.anythink.core.common.u.q of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.u;

public class q {
    public static java.lang.CharSequence b(android.content.Context p0, java.lang.String p1, java.lang.String p2) { return null; }
    public static java.util.Map t(java.lang.Object p0) { return null; }
    public static boolean j(android.content.Context p0, java.lang.String p1) { return false; }
}
