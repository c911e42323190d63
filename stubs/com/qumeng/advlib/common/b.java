// Stand-in for com.qumeng.advlib.common.b of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.common;

public class b {
    private static com.qumeng.advlib.common.b eInstance;
    public static synchronized com.qumeng.advlib.common.b e() { if (eInstance == null) eInstance = new com.qumeng.advlib.common.b(); return eInstance; }
    public com.qumeng.advlib.common.b d(java.lang.Class p0) { return this; }
    public <R> R getDeclaredField(java.lang.String p0) { return null; }
}
