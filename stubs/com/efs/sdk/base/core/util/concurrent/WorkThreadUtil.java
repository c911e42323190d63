// Stand-in for the EFS log SDK (com.efs.sdk.base): the SDK's worker threads.
package com.efs.sdk.base.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkThreadUtil {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "efs-worker");
        thread.setDaemon(true);
        return thread;
    });

    private WorkThreadUtil() {
    }

    public static Future<?> submit(Runnable task) {
        return WORKERS.submit(task);
    }
}
