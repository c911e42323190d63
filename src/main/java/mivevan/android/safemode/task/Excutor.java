package mivevan.android.safemode.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The background threads that safe-mode tasks run on: up to three at a time, idle threads end
 * after 30 seconds.
 */
public class Excutor {

    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public Excutor() {
        pool.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
