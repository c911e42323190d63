// Stand-in for com.anythink.core.common.l_2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class l_2 {
    public static com.anythink.core.common.l_2 a(android.content.Context p0) { return new com.anythink.core.common.l_2(); }
    public void e(android.content.Intent p0) { }
}
