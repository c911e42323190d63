// Stand-in for com.anythink.core.common.a.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.a;

public class d {
    private static com.anythink.core.common.a.d aInstance;
    public static synchronized com.anythink.core.common.a.d a() { if (aInstance == null) aInstance = new com.anythink.core.common.a.d(); return aInstance; }
    public void i(com.anythink.core.common.model.r p0) { }
}
