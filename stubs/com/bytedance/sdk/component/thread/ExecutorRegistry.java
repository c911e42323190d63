// Stand-in for com.bytedance.sdk.component.thread.ExecutorRegistry of the Pangle/GroMore (ByteDance) ad SDK (not served): the SDK's shared thread pools. Here one cached pool and one scheduled pool serve every role; no OOM downgrade, crash state or backup preference is tracked.
package com.bytedance.sdk.component.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorRegistry {
    public static final ExecutorRegistry INSTANCE = new ExecutorRegistry();

    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<>());
    private final ThreadPoolExecutor backup = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor();

    public ScheduledExecutorService getScheduledExecutor() { return scheduled; }
    public long getRetryDelayMillis() { return 0; }
    public ThreadPoolExecutor getBackupExecutor() { return backup; }
    public boolean isCrashing() { return false; }
    public ThreadPoolExecutor getFallbackExecutor() { return pool; }
    public boolean isOomDowngradeEnabled() { return false; }
    public com.bytedance.sdk.component.thread.OomCallback getOomCallback() { return null; }
    public boolean isBackupPreferred() { return false; }
    public boolean isEnabled(int p0) { return false; }
    public ThreadPoolExecutor getExecutor() { return pool; }
    public void onPoolEvent() { }
    public boolean shouldWrapThreads(int p0) { return false; }
    public ThreadPoolExecutor getDefaultExecutor() { return pool; }
    public int getDefaultCorePoolSize() { return 0; }
}
