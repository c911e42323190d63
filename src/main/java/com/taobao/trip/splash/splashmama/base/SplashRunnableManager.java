/*
 * Holds the process-wide workers for splash work: two five-thread priority executors, one for
 * general work and one for downloads, both taking queued tasks in submission order. A monitor
 * thread runs posted runnables one at a time in post order. The static helpers reach these through
 * a lazily created singleton.
 */
package com.taobao.trip.splash.splashmama.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class SplashRunnableManager {

    private Handler monitorHandler;
    private SplashPriorityExecutor workerExecutor;
    private SplashPriorityExecutor downloadExecutor;

    public static SplashRunnableManager getInstance() {
        return SingletonHolder.instance;
    }


    public static void executeDownload(Runnable runnable) {
        getInstance().downloadExecutor.execute(runnable);
    }

    public static void postToMonitor(Runnable runnable) {
        getInstance().monitorHandler.post(runnable);
    }

    public static void executeWorker(Runnable runnable) {
        getInstance().workerExecutor.execute(runnable);
    }


    private SplashRunnableManager() {
        new Handler(Looper.getMainLooper());

        workerExecutor = new SplashPriorityExecutor(5, true);
        downloadExecutor = new SplashPriorityExecutor(5, true);
        new SplashPriorityExecutor(1, true);

        HandlerThread handlerThread = new HandlerThread("monitor_thread");
        // The thread must be started before getLooper, which hands out the looper only once the
        // thread is running.
        handlerThread.start();
        monitorHandler = new Handler(handlerThread.getLooper());
    }

    private static class SingletonHolder {
        private static final SplashRunnableManager instance = new SplashRunnableManager();
    }
}
