// Stand-in for com.bytedance.sdk.component.thread.ExecutorRegistry of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

public class ExecutorRegistry {
    public static com.bytedance.sdk.component.thread.ExecutorRegistry INSTANCE;
    public java.util.concurrent.ScheduledExecutorService getScheduledExecutor() { return null; }
    public long getRetryDelayMillis() { return 0; }
    public java.util.concurrent.ThreadPoolExecutor getBackupExecutor() { return null; }
    public boolean isCrashing() { return false; }
    public <R> R getFallbackExecutor() { return null; }
    public boolean isOomDowngradeEnabled() { return false; }
    public com.bytedance.sdk.component.thread.OomCallback getOomCallback() { return null; }
    public boolean isBackupPreferred() { return false; }
    public boolean isEnabled(int p0) { return false; }
    public <R> R getExecutor() { return null; }
    public void onPoolEvent() { }
    public boolean shouldWrapThreads(int p0) { return false; }
    public <R> R getDefaultExecutor() { return null; }
    public int getDefaultCorePoolSize() { return 0; }
}
