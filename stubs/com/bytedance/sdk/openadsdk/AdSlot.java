// Stand-in for com.bytedance.sdk.openadsdk.AdSlot of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

/**
 * Every accessor returns a fixed null, false or zero, so no slot setting can be read back through
 * this stub.
 */
public class AdSlot {
    public java.lang.String k() { return null; }
    public java.lang.String q() { return null; }
    public java.lang.String t() { return null; }
    public java.lang.String p() { return null; }
    public boolean K() { return false; }
    public int w() { return 0; }
    public int v() { return 0; }
    public float s() { return 0; }
    public float r() { return 0; }
    public boolean L() { return false; }
    public boolean N() { return false; }
    public int j() { return 0; }
    public java.lang.String x() { return null; }
    public java.lang.String F() { return null; }
    public int A() { return 0; }
    public int z() { return 0; }
    public java.lang.Object u() { return null; }
    public int n() { return 0; }
    public java.lang.String B() { return null; }
    public int m() { return 0; }
    public java.lang.String o() { return null; }
    public java.lang.String E() { return null; }
    public java.lang.Object l() { return null; }
    public java.lang.Object D() { return null; }
    public java.lang.Object C() { return null; }
    public java.lang.Object M() { return null; }
    public java.lang.Object y() { return null; }
}
