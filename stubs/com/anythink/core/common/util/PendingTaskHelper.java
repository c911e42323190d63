// Stand-in for com.anythink.core.common.util.PendingTaskHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class PendingTaskHelper {
    private static com.anythink.core.common.util.PendingTaskHelper getInstanceInstance;
    public static synchronized com.anythink.core.common.util.PendingTaskHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.PendingTaskHelper(); return getInstanceInstance; }
    public boolean isPrimaryTaskPending(android.content.Context p0) { return false; }
    public boolean isSecondaryTaskPending(android.content.Context p0) { return false; }
    public void runPrimaryTask(android.content.Context p0) { }
    public void runSecondaryTask(android.content.Context p0) { }
}
