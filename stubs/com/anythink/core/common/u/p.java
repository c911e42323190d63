// Stand-in for com.anythink.core.common.u.p of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.u;

public class p {
    public static java.lang.String b() { return null; }
}
