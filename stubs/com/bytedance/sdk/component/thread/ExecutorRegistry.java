// Stand-in for com.bytedance.sdk.component.thread.ExecutorRegistry of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

public class ExecutorRegistry {
    public static com.bytedance.sdk.component.thread.ExecutorRegistry INSTANCE;
    public java.util.concurrent.ScheduledExecutorService getScheduledExecutor() { return null; }
    public <R> R getRetryDelayMillis() { return null; }
    public java.util.concurrent.ThreadPoolExecutor getBackupExecutor() { return null; }
    public boolean isCrashing() { return false; }
    public <R> R getFallbackExecutor() { return null; }
    public boolean isOomDowngradeEnabled() { return false; }
    public com.bytedance.sdk.component.thread.OomCallback getOomCallback() { return null; }
    public boolean isBackupPreferred() { return false; }
    public <R> R isEnabled(int p0) { return null; }
    public <R> R getExecutor() { return null; }
    public <R> R onPoolEvent() { return null; }
    public <R> R shouldWrapThreads(int p0) { return null; }
    public <R> R getDefaultExecutor() { return null; }
    public <R> R getDefaultCorePoolSize() { return null; }
}
