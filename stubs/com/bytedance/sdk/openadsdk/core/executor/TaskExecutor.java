// Stand-in for com.bytedance.sdk.openadsdk.core.executor.TaskExecutor of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.executor;

public class TaskExecutor {
    private static com.bytedance.sdk.openadsdk.core.executor.TaskExecutor getInstanceInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.executor.TaskExecutor getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.openadsdk.core.executor.TaskExecutor(); return getInstanceInstance; }
    public void execute(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.RenderStatsTask p0, java.lang.String p1) { }
}
