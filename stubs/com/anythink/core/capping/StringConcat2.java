// Stand-in for com.anythink.core.capping.StringConcat2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.capping;

public class StringConcat2 {
    public static <R> R newBuilder(java.lang.String p0, java.lang.String p1, java.lang.String p2) { return null; }
}
