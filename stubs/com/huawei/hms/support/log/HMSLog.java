// Stand-in for com.huawei.hms.support.log.HMSLog of the Huawei HMS push SDK (not served); members are the ones the code calls.
package com.huawei.hms.support.log;

public class HMSLog {
    public static void i(java.lang.String p0, java.lang.String p1) { }
    public static void e(java.lang.String p0, java.lang.String p1) { }
}
