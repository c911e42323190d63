// Stand-in for com.anythink.core.common.cache2.AdReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class AdReporter {
    public static void reportLoad(com.anythink.core.common.model.OfferInfo p0, java.lang.Object p1, java.lang.Object p2, com.anythink.core.common.model.AdStats p3, boolean p4, java.lang.Object p5) { }
}
