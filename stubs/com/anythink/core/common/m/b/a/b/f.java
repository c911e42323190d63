// Stand-in for com.anythink.core.common.m.b.a.b.f of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.m.b.a.b;

public class f {
    public static void a(com.anythink.core.common.m.b.a.b.f p0) { }
}
