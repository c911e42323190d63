// Stand-in for com.anythink.core.common.GroupConfigManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class GroupConfigManager {
    private static com.anythink.core.common.GroupConfigManager getInstanceInstance;
    public static synchronized com.anythink.core.common.GroupConfigManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.GroupConfigManager(); return getInstanceInstance; }
    public void update(java.lang.Object p0) { }
}
