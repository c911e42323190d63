// Stand-in for com.anythink.core.common.cache.engine.LoggerRegistry of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine;

public class LoggerRegistry {
    public static <R> R setExecutor(java.util.concurrent.Executor p0) { return null; }
    public static <R> R setErrorCallback(com.anythink.core.common.cache.engine.callback.ErrorCallback p0) { return null; }
}
