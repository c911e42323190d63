// Stand-in for com.anythink.core.common.util.EventTracker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class EventTracker {
    public static void track(com.anythink.core.common.model.Offer p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
}
