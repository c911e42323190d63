// Stand-in for com.anythink.core.common.c.t of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.c;

public class t {
    private static com.anythink.core.common.c.t OInstance;
    public static synchronized com.anythink.core.common.c.t O() { if (OInstance == null) OInstance = new com.anythink.core.common.c.t(); return OInstance; }
    public android.content.Context q0() { return null; }
    public <R> R G0() { return null; }
}
