/*
 * Lets a ChainTask do its work on the Android main thread. doWork calls doWorkMainThread directly
 * when it is already running on the main looper's thread. Otherwise it posts the work to a
 * main-looper Handler and blocks the calling thread on a latch for up to five seconds. The result
 * comes back through the inherited mOutput field, and any exceptions are logged rather than
 * thrown.
 */
package com.zenvelix.android.taskmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class MainThreadTask extends ChainTask {

    public MainThreadTask( String taskName) {
        super(taskName);
    }

    @Override
    public Bundle doWork(final Map<String, Bundle> input) {
        try {
            final boolean mainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (mainThread){
                return doWorkMainThread(input);
            }
            final CountDownLatch latch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOutput = doWorkMainThread(input);
                    }catch (Throwable e){
                        UniApi.c().e("InitFlow MainThreadTask", e.getMessage(), e);
                    }
                    // countDown comes after the catch, so the waiting thread is released even when
                    // doWorkMainThread throws.
                    latch.countDown();
                }
            });
            long timeout = 5;
            // If the wait times out, doWork returns whatever mOutput holds at that moment.
            latch.await(timeout, TimeUnit.SECONDS);
        }catch (Throwable e){
            UniApi.c().e("InitFlow MainThreadTask", e.getMessage(), e);
        }
        return mOutput;
    }


    public abstract Bundle doWorkMainThread(Map<String, Bundle> input);
}
