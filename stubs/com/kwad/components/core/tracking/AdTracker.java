// Stand-in for com.kwad.components.core.tracking.AdTracker of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.tracking;

public class AdTracker {
    private static com.kwad.components.core.tracking.AdTracker getInstanceInstance;
    public static synchronized com.kwad.components.core.tracking.AdTracker getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.core.tracking.AdTracker(); return getInstanceInstance; }
    public void trackPlay(java.lang.Object p0, long p1, int p2) { }
}
