/*
 * Builds PrefsCache instances and, before the first one is made, wires the cache engine's logging
 * once by giving LoggerRegistry the shared ThreadManager executor and an ErrorListener. Because
 * create always calls sdkIsInitialized first, that setup comes before any PrefsCache is
 * constructed.
 */
package com.anythink.core.common.cache;

import com.anythink.core.common.cache.CacheConfig;
import com.anythink.core.common.cache.engine.LoggerRegistry;
import com.anythink.core.common.cache.engine.callback.ErrorCallback;
import com.anythink.core.common.thread.ThreadManager;

public class CacheFactory {

    private static volatile boolean initialized;

    //<editor-fold desc="core">

    public static PrefsCache create(CacheConfig config) {
        sdkIsInitialized();
        return new PrefsCache(config);
    }

    //</editor-fold>

    private static void sdkIsInitialized() {
        // The flag is set before the registry calls, so later create calls skip the setup
        // entirely.
        if (initialized) {
            return;
        }
        initialized = true;
        LoggerRegistry.setExecutor(ThreadManager.getInstance().getExecutor());
        LoggerRegistry.setErrorCallback(new ErrorListener());
    }

    /**
     * Engine callback sink: messages are dropped, and warnings and errors are only read through
     * getMessage, so nothing reaches the caller.
     */
    static final class ErrorListener implements ErrorCallback {

        @Override
        public final void onMessage(String tag, String message) {
        }

        @Override
        public final void onWarning(String tag, Exception error) {
            error.getMessage();
        }

        @Override
        public final void onError(String tag, Exception error) {
            error.getMessage();
        }

    }

}
