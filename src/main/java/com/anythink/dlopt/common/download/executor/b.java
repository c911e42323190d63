package com.anythink.dlopt.common.download.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b {
    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    private ExecutorService a = Executors.newSingleThreadExecutor();

    protected b() {
    }
}
