// Stand-in for the maker's task scheduler (com.alibaba.android.schedule): runs tasks off the main thread, one worker per scheduler.
package com.alibaba.android.schedule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MegaScheduler {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MegaScheduler");
        t.setDaemon(true);
        return t;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
