// Stand-in for com.anythink.core.common.res.b_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res;

public class b_2 extends com.anythink.core.common.res.ImageLoader {
    public static com.anythink.core.common.res.b_2 c(android.content.Context p0) { return new com.anythink.core.common.res.b_2(); }
    public java.lang.String a(com.anythink.core.common.res.e p0, int p1, int p2) { return null; }
}
