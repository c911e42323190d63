// Stand-in for com.qq.e.comm.util.GDTLogger of the Tencent GDT ad SDK (not served); members are the ones the code calls.
package com.qq.e.comm.util;

public class GDTLogger {
    public static void error(java.lang.String p0, java.lang.Throwable p1) { }
}
