// Stand-in for com.anythink.core.common.LockManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class LockManager {
    private static com.anythink.core.common.LockManager getInstanceInstance;
    public static synchronized com.anythink.core.common.LockManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.LockManager(); return getInstanceInstance; }
    public <R> R getLock(java.lang.String p0) { return null; }
}
