// Stand-in for com.anythink.core.stat.StatManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.stat;

public class StatManager {
    private static com.anythink.core.stat.StatManager getInstanceInstance;
    public static synchronized com.anythink.core.stat.StatManager getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.stat.StatManager(); return getInstanceInstance; }
    public void updateConfig(java.lang.Object p0) { }
}
