// Stand-in for com.anythink.core.common.util.UpdateTaskHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class UpdateTaskHelper {
    private static com.anythink.core.common.util.UpdateTaskHelper getInstanceInstance;
    public static synchronized com.anythink.core.common.util.UpdateTaskHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.UpdateTaskHelper(); return getInstanceInstance; }
    public boolean isTaskPending(android.content.Context p0) { return false; }
    public void runTask(android.content.Context p0) { }
}
