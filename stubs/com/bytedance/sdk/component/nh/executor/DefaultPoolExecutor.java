// Stand-in for com.bytedance.sdk.component.nh.executor.DefaultPoolExecutor of the Pangle/GroMore (ByteDance) ad SDK (not served): a plain thread pool.
package com.bytedance.sdk.component.nh.executor;

public class DefaultPoolExecutor extends java.util.concurrent.ThreadPoolExecutor {
    public DefaultPoolExecutor(int core, int max, int keepAlive, java.util.concurrent.TimeUnit unit, java.util.concurrent.SynchronousQueue<Runnable> queue, com.bytedance.sdk.component.thread.NamedThreadFactory factory) {
        super(core, max, keepAlive, unit, queue, factory);
    }
}
