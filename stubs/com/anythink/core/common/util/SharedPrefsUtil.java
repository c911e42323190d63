// Stand-in for com.anythink.core.common.util.SharedPrefsUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class SharedPrefsUtil {
    public static java.lang.String getString(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { return null; }
    public static boolean getBoolean(android.content.Context p0, java.lang.String p1, java.lang.String p2) { return false; }
    public static void remove(android.content.Context p0, java.lang.String p1, java.lang.String p2) { }
    public static java.util.Map getAll(android.content.Context p0, java.lang.String p1) { return null; }
    public static void putString(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
    public static long getLong(java.lang.Object p0, java.lang.String p1, java.lang.String p2, int p3) { return 0; }
}
