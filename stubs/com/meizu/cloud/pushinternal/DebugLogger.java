// Stand-in for com.meizu.cloud.pushinternal.DebugLogger of the Meizu push SDK (not served); members are the ones the code calls.
package com.meizu.cloud.pushinternal;

public class DebugLogger {
    public static void b(java.lang.String p0, java.lang.String p1) { }
}
