// Stand-in for com.anythink.core.api.ATAdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATAdInfo {
    public java.lang.String h() { return null; }
    public java.lang.String a() { return null; }
    public int d() { return 0; }
    public java.lang.String c() { return null; }
    public char[] f() { return null; }
    public double getSortPrice() { return 0; }
}
