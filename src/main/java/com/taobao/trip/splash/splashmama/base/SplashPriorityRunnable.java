package com.taobao.trip.splash.splashmama.base;

public class SplashPriorityRunnable implements Runnable {

    /**
     * Written by SplashPriorityExecutor.execute. Only the executor's comparator reads it.
     */
    long order;

    @Override
    public final void run() {
        // has no task of its own to run
        throw null;
    }

}
