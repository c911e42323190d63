// Stand-in for com.anythink.core.api.ATAdAppInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATAdAppInfo {
    public java.lang.String a() { return null; }
    public java.lang.String b() { return null; }
    public java.lang.String c() { return null; }
    public java.lang.String d() { return null; }
    public long e() { return 0; }
    public java.lang.String f() { return null; }
    public java.lang.String g() { return null; }
    public java.lang.String i() { return null; }
}
