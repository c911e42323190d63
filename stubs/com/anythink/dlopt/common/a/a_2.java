// Stand-in for com.anythink.dlopt.common.a.a_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public class a_2 {
    public static class a_3 {
    }
    public a_2(com.anythink.dlopt.common.a.j p0) { }
    public void a() {}
    public void b() {}
}
