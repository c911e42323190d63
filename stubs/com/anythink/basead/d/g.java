// Stand-in for com.anythink.basead.d.g of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.d;

public class g {
    public static java.lang.Object a(java.lang.String p0, java.lang.String p1) { return null; }
}
