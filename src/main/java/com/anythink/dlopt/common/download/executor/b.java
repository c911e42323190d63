/*
 * Gives each instance its own single-thread ExecutorService, so work submitted to it runs one task
 * at a time; only code in this package can create instances.
 */
package com.anythink.dlopt.common.download.executor;

import com.anythink.core.common.thread.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b {
    private ExecutorService a = Executors.newSingleThreadExecutor();

    protected b() {
    }

    private static final class SleepTask extends d {
        @Override
        public final void a() {
            try {
                Thread.sleep(0L);
            } catch (InterruptedException ignored) {
            }
            throw null;
        }
    }
}
