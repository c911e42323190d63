// Stand-in for com.bytedance.sdk.component.nh.executor.DefaultPoolExecutor of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.nh.executor;

public class DefaultPoolExecutor {
    public DefaultPoolExecutor(int p0, int p1, int p2, java.util.concurrent.TimeUnit p3, java.util.concurrent.SynchronousQueue p4, com.bytedance.sdk.component.thread.NamedThreadFactory p5) { }
}
