/*
 * Creates each of its two handler threads on first request and returns the same Handler
 * afterwards.
 */
package com.zenvelix.android.performancev2.blockcanary;

import android.os.Handler;
import android.os.HandlerThread;

/** The background threads of block monitoring: one samples stacks, one writes block reports. */
final class HandlerThreadFactory {
    private static Handler timerThreadHandler;
    private static Handler writeLogThreadHandler;

    private HandlerThreadFactory() {
    }

    /**
     * synchronized on the class, so concurrent first calls create only one sampler thread.
     */
    static synchronized Handler getTimerThreadHandler() {
        if (timerThreadHandler == null) {
            timerThreadHandler = newHandler("block-canary-sampler");
        }
        return timerThreadHandler;
    }

    static synchronized Handler getWriteLogThreadHandler() {
        if (writeLogThreadHandler == null) {
            writeLogThreadHandler = newHandler("block-canary-writer");
        }
        return writeLogThreadHandler;
    }

    private static Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread starts before getLooper, which waits until the thread's looper is ready.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
