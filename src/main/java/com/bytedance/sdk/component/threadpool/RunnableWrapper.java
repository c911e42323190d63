/*
 * Wraps a task so BigThreadPool.execute treats it as already routed; run only delegates to the
 * wrapped task.
 */
package com.bytedance.sdk.component.threadpool;

public class RunnableWrapper implements Runnable {
    final Runnable task;

    public RunnableWrapper(Runnable runnable) {
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.run();
    }
}
