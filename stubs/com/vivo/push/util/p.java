// Stand-in for com.vivo.push.util.p of the vivo push SDK (not served); members are the ones the code calls.
package com.vivo.push.util;

public class p {
    public static void a(java.lang.String p0, java.lang.String p1) { }
}
