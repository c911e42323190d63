// Stand-in for com.bytedance.sdk.component.nh.pool.ThreadPoolDelegate of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.nh.pool;

public class ThreadPoolDelegate implements com.bytedance.sdk.component.thread.ManagedExecutor {
    public ThreadPoolDelegate(int p0, int p1, long p2, java.util.concurrent.TimeUnit p3, java.util.concurrent.BlockingQueue p4, java.util.concurrent.ThreadFactory p5, java.util.concurrent.RejectedExecutionHandler p6, com.bytedance.sdk.component.nh.executor.SafeThreadPoolExecutor p7) { }
    public void onTaskFinished(com.bytedance.sdk.component.nh.pool.PriorityRunnable p0) { }
}
