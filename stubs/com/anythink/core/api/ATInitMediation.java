// Stand-in for com.anythink.core.api.ATInitMediation of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATInitMediation {
    public static java.lang.String p(java.util.Map p0, java.lang.String p1) { return null; }
    public static int f(java.util.Map p0, java.lang.String p1, int p2) { return 0; }
    public java.lang.String h() { return null; }
    public java.lang.String j() { return null; }
    public void r(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, com.anythink.core.api.MediationInitCallback p2) {}
    public java.lang.String b() { return null; }
    public java.lang.String i() { return null; }
}
