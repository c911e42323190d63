// Stand-in for com.anythink.core.common.util.TrackingSender of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class TrackingSender {
    private static com.anythink.core.common.util.TrackingSender getInstanceInstance;
    public static synchronized com.anythink.core.common.util.TrackingSender getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.TrackingSender(); return getInstanceInstance; }
    public void sendTracking(java.lang.Object p0, java.lang.Object p1) { }
}
