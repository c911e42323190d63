// Stand-in for the 3D-view player SDK (com.taobao.android.diva.player.helper): the player's background threads.
package com.taobao.android.diva.player.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final ExecutorService DECODE_EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
    /** Frames decode one at a time, in order. */
    public static Executor getDecodeExecutor() {
        return DECODE_EXECUTOR;
    }
}
