// Stand-in for com.anythink.core.common.cache2.ErrorReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class ErrorReporter {
    public static void reportError(java.lang.String p0, java.lang.String p1, java.lang.Object p2, java.lang.String p3) { }
}
