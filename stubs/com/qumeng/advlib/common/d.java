// Stand-in for com.qumeng.advlib.common.d of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.common;

public class d {
    public static void n(android.content.Context p0, java.lang.String p1, java.util.Map p2) { }
    public static boolean p() { return false; }
    public static void j(java.lang.Runnable p0) { }
    public static String a;
    public static String b_3;
}
