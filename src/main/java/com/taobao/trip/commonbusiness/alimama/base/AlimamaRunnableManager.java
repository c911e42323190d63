package com.taobao.trip.commonbusiness.alimama.base;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread the ad tracking requests run on: one background looper, so requests go out in order
 * and never on the main thread.
 */
public class AlimamaRunnableManager {

    private final Handler monitorHandler;

    private AlimamaRunnableManager() {
        HandlerThread handlerThread = new HandlerThread("mama_monitor_thread");
        handlerThread.start();
        monitorHandler = new Handler(handlerThread.getLooper());
    }

    public static void runOnMonitorThread(Runnable runnable) {
        SingletonHolder.instance.monitorHandler.post(runnable);
    }

    private static class SingletonHolder {
        private static final AlimamaRunnableManager instance = new AlimamaRunnableManager();
    }
}
