/*
 * A Thread subclass whose start either runs through a WrappedThread built around it, when registry
 * flag 1 is enabled, or starts normally. Once that wrapper exists, interrupt and isInterrupted act
 * on it instead of on this thread's own state. If start throws OutOfMemoryError, the failure is
 * reported and a plain Thread start is retried later on the registry's scheduled executor.
 */
package com.bytedance.sdk.component.nh.executor;

import com.bytedance.sdk.component.thread.ExecutorRegistry;
import com.bytedance.sdk.component.thread.log.ThreadLogger;
import com.bytedance.sdk.component.nh.pool.WrappedThread;

import java.util.concurrent.TimeUnit;

public class SafeThread extends Thread {

    /**
     * Null until start runs with the flag enabled, so interrupt and isInterrupted use the base
     * Thread behaviour until then.
     */
    private WrappedThread delegate;

    public SafeThread() {
    }

    public SafeThread(String name) {
        super(name);
    }

    public SafeThread(Runnable target, String name) {
        super(target, name);
    }

    public SafeThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public SafeThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void interrupt() {
        if(delegate != null) {
            delegate.interrupt();
        } else {
            super.interrupt();
        }
    }

    @Override
    public boolean isInterrupted() {
        if(delegate != null) {
            return delegate.isInterrupted();
        } else{
            return super.isInterrupted();
        }
    }

    @Override
    public synchronized void start(){

        try {
            if(ExecutorRegistry.INSTANCE.isEnabled(1)) {
                //Run through the wrapping thread when enabled
                if(delegate == null) {
                    delegate = new WrappedThread(this);
                }
                delegate.start();
            } else {
                super.start();
            }
        } catch (OutOfMemoryError e){
            ThreadLogger.reportOutOfMemory("PThread");
            // The retry waits registry.getRetryDelayMillis() milliseconds on the shared scheduled
            // executor.
            final ExecutorRegistry registry = ExecutorRegistry.INSTANCE;
            registry.getScheduledExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    // Calls Thread.start directly, so the retry never goes through the wrapper,
                    // even when the flag is enabled.
                    SafeThread.super.start();
                }
            }, registry.getRetryDelayMillis(), TimeUnit.MILLISECONDS);
        }
    }
}
