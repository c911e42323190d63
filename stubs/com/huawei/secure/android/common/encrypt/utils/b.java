// Stand-in for com.huawei.secure.android.common.encrypt.utils.b of the Huawei HMS push SDK (not served); members are the ones the code calls.
package com.huawei.secure.android.common.encrypt.utils;

public class b {
    public static void b(java.lang.String p0, java.lang.String p1) { }
}
