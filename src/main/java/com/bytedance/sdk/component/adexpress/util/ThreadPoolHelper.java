/*
 * Sends work to thread pools: delayed Runnables go to the shared scheduled executor, while
 * priority tasks go to the ExpressConfig dependency's executor when one exists and to the
 * registry's default executor otherwise.
 */
package com.bytedance.sdk.component.adexpress.util;

import com.bytedance.sdk.component.adexpress.config.provider.ExpressConfig;
import com.bytedance.sdk.component.adexpress.config.provider.ExpressDependency;
import com.bytedance.sdk.component.thread.ExecutorRegistry;
import com.bytedance.sdk.component.thread.PriorityTask;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    /**
     * The delay and unit are passed to the registry's scheduled executor unchanged, and its
     * ScheduledFuture is returned so the caller can cancel.
     */
    public static ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // 先读取线程池配置
        int mode = ThreadPoolConfig.mode;
        return ExecutorRegistry.INSTANCE.getScheduledExecutor().schedule(command, delay, unit);
    }

    /**
     * The priority is written onto the task before submission on both routes, so the executor sees
     * it when the task is queued.
     */
    public static void executeTask(PriorityTask task, int priority) {
        ExpressDependency dependency = ExpressConfig.getInstance().getDependency();
        ExecutorService executorService = null;
        // A missing dependency, or one that returns no executor, sends the task to the default
        // executor.
        if (dependency != null) {
            executorService = dependency.getExecutorService();
        }
        if (executorService != null) {
            task.setPriority(priority);
            executorService.execute(task);
        } else {
            // 先读取线程池配置
            int mode = ThreadPoolConfig.mode;
            task.setPriority(priority);
            ExecutorRegistry.INSTANCE.getDefaultExecutor().execute(task);
        }
    }
}
