/*
 * A ThreadPoolExecutor whose overridden operations forward to a ThreadPoolDelegate built from the
 * same constructor arguments plus this instance. The superclass is constructed with identical
 * arguments, but none of the shown overrides hand work to it. Execution, submission, sizing,
 * shutdown and statistics all go to the delegate. Each construction notifies the registry through
 * onPoolEvent. The static fallbackHandler reroutes rejected tasks to the registry's scheduled or
 * backup executor and notifies the registry after each one.
 */
package com.bytedance.sdk.component.nh.executor;

import com.bytedance.sdk.component.thread.ExecutorRegistry;
import com.bytedance.sdk.component.thread.ManagedExecutor;
import com.bytedance.sdk.component.nh.pool.ThreadPoolDelegate;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPoolExecutor that forwards every call to a delegate pool.
 */
public class SafeThreadPoolExecutor extends ThreadPoolExecutor
        implements ManagedExecutor {

    /**
     * Set once in the constructor, after the super call returns, and read by every override.
     */
    private ManagedExecutor delegate;

    public SafeThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime,
                                  TimeUnit timeUnit, BlockingQueue<Runnable> workQueue,
                                  ThreadFactory factory, RejectedExecutionHandler rejectedHandler) {
        // The superclass constructor validates the arguments, throwing IllegalArgumentException
        // for bad sizes or keep-alive and NullPointerException for a null queue, factory or
        // handler, before any delegate exists.
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue,
                factory, rejectedHandler);

        // The same queue, factory and handler objects go to both the superclass and the delegate,
        // and this executor is passed as the last argument.
        this.delegate = new ThreadPoolDelegate(corePoolSize,
                maxPoolSize,
                keepAliveTime,
                timeUnit,
                workQueue,
                factory,
                rejectedHandler,
                this);

        // Every new pool triggers a registry event.
        ExecutorRegistry.INSTANCE.onPoolEvent();
    }


    @Override
    public void allowCoreThreadTimeOut(boolean value) {
        delegate.allowCoreThreadTimeOut(value);
    }

    @Override
    public boolean allowsCoreThreadTimeOut() {
        return delegate.allowsCoreThreadTimeOut();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public int getActiveCount() {
        return delegate.getActiveCount();
    }

    @Override
    public long getCompletedTaskCount() {
        return delegate.getCompletedTaskCount();
    }

    @Override
    public int getCorePoolSize() {
        return delegate.getCorePoolSize();
    }

    @Override
    public long getKeepAliveTime(TimeUnit unit) {
        return delegate.getKeepAliveTime(unit);
    }

    @Override
    public int getLargestPoolSize() {
        return delegate.getLargestPoolSize();
    }

    @Override
    public int getMaximumPoolSize() {
        return delegate.getMaximumPoolSize();
    }

    @Override
    public int getPoolSize() {
        return delegate.getPoolSize();
    }

    @Override
    public BlockingQueue<Runnable> getQueue() {
        // Returns the delegate's queue, which is the same object that was also handed to the
        // superclass constructor.
        return delegate.getQueue();
    }

    @Override
    public RejectedExecutionHandler getRejectedExecutionHandler() {
        return delegate.getRejectedExecutionHandler();
    }

    @Override
    public long getTaskCount() {
        return delegate.getTaskCount();
    }

    @Override
    public ThreadFactory getThreadFactory() {
        return delegate.getThreadFactory();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean isTerminating() {
        return delegate.isTerminating();
    }

    @Override
    public int prestartAllCoreThreads() {
        return delegate.prestartAllCoreThreads();
    }

    @Override
    public boolean prestartCoreThread() {
        return delegate.prestartCoreThread();
    }

    @Override
    public void purge() {
        delegate.purge();
    }

    @Override
    public boolean remove(Runnable task) {
        return delegate.remove(task);
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {
        delegate.setCorePoolSize(corePoolSize);
    }

    @Override
    public void setKeepAliveTime(long time, TimeUnit unit) {
        delegate.setKeepAliveTime(time, unit);
    }

    @Override
    public void setMaximumPoolSize(int maximumPoolSize) {
        delegate.setMaximumPoolSize(maximumPoolSize);
    }

    @Override
    public void setRejectedExecutionHandler(RejectedExecutionHandler handler) {
        delegate.setRejectedExecutionHandler(handler);
    }

    @Override
    public void setThreadFactory(ThreadFactory factory) {
        // A null factory fails here with NullPointerException, matching the ThreadPoolExecutor
        // contract, before the delegate is touched.
        Objects.requireNonNull(factory);
        delegate.setThreadFactory(factory);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public Future<?> submit(Runnable task) {
        return delegate.submit(task);
    }

    @Override
    public String toString() {
        // The delegate is still null while the superclass constructor runs, so calls made before
        // assignment fall back to the base description.
        if(delegate != null) {
            return delegate.toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return delegate.submit(task, result);
    }

    /**
     * Shared rejection handler that runs a rejected task on another executor instead of dropping
     * it or throwing.
     */
    public static final RejectedExecutionHandler fallbackHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Only a ScheduledThreadPoolExecutor with exactly one core thread goes to the shared
            // scheduled executor; for example, one with a core size of 2 goes straight to the
            // backup executor.
            if(executor != null && executor instanceof ScheduledThreadPoolExecutor
                    && executor.getCorePoolSize() == 1) {
                ExecutorRegistry manager = ExecutorRegistry.INSTANCE;
                ScheduledExecutorService service = manager.getScheduledExecutor();
                // If the shared scheduled executor is shut down or terminated, the task falls back
                // to the backup executor.
                if(!service.isShutdown() && !service.isTerminated()){
                    service.execute(r);
                } else {
                    manager.getBackupExecutor().execute(r);
                }
            }else {
                ExecutorRegistry.INSTANCE.getBackupExecutor().execute(r);
            }
            // The registry is notified after every rejection, whichever executor took the task.
            ExecutorRegistry.INSTANCE.onPoolEvent();
        }
    };
}
