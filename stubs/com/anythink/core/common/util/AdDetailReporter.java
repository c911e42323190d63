// Stand-in for com.anythink.core.common.util.AdDetailReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class AdDetailReporter {
    public static void report(java.lang.String p0, com.anythink.core.common.model.Offer p1) { }
}
