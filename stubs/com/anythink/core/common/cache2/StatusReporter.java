// Stand-in for com.anythink.core.common.cache2.StatusReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class StatusReporter {
    public static void reportStatus(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3, java.lang.String p4, long p5, long p6, java.lang.String p7, java.lang.String p8) { }
}
