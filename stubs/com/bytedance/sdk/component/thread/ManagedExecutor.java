// Stand-in for com.bytedance.sdk.component.thread.ManagedExecutor of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

/**
 * Every method is an empty default, so execute and the submit calls never run the task, the submit
 * calls return null rather than a Future, and each getter reports zero, false or null whatever was
 * set.
 */
public interface ManagedExecutor {
    default void allowCoreThreadTimeOut(boolean p0) { }
    default boolean allowsCoreThreadTimeOut() { return false; }
    default boolean awaitTermination(long p0, java.util.concurrent.TimeUnit p1) throws java.lang.InterruptedException { return false; }
    default void execute(java.lang.Runnable p0) { }
    default int getActiveCount() { return 0; }
    default long getCompletedTaskCount() { return 0; }
    default int getCorePoolSize() { return 0; }
    default long getKeepAliveTime(java.util.concurrent.TimeUnit p0) { return 0; }
    default int getLargestPoolSize() { return 0; }
    default int getMaximumPoolSize() { return 0; }
    default int getPoolSize() { return 0; }
    default java.util.concurrent.BlockingQueue<java.lang.Runnable> getQueue() { return null; }
    default java.util.concurrent.RejectedExecutionHandler getRejectedExecutionHandler() { return null; }
    default long getTaskCount() { return 0; }
    default java.util.concurrent.ThreadFactory getThreadFactory() { return null; }
    default boolean isShutdown() { return false; }
    default boolean isTerminated() { return false; }
    default boolean isTerminating() { return false; }
    default int prestartAllCoreThreads() { return 0; }
    default boolean prestartCoreThread() { return false; }
    default void purge() { }
    default boolean remove(java.lang.Runnable p0) { return false; }
    default void setCorePoolSize(int p0) { }
    default void setKeepAliveTime(long p0, java.util.concurrent.TimeUnit p1) { }
    default void setMaximumPoolSize(int p0) { }
    default void setRejectedExecutionHandler(java.util.concurrent.RejectedExecutionHandler p0) { }
    default void setThreadFactory(java.util.concurrent.ThreadFactory p0) { }
    default void shutdown() { }
    default java.util.List<java.lang.Runnable> shutdownNow() { return null; }
    default java.util.concurrent.Future<?> submit(java.lang.Runnable p0) { return null; }
    default <T> java.util.concurrent.Future<T> submit(java.util.concurrent.Callable<T> p0) { return null; }
    default <T> java.util.concurrent.Future<T> submit(java.lang.Runnable p0, T p1) { return null; }
}
