// Stand-in for com.kwad.sdk.core.threads.GlobalThreadPools of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.threads;

public class GlobalThreadPools {
    private static final java.util.concurrent.ExecutorService ASYNC_EXECUTOR = java.util.concurrent.Executors.newCachedThreadPool();
    public static java.util.concurrent.ExecutorService getAsyncExecutor() { return ASYNC_EXECUTOR; }
    private static com.kwad.sdk.core.threads.GlobalThreadPools backgroundExecutorInstance;
    public static synchronized com.kwad.sdk.core.threads.GlobalThreadPools backgroundExecutor() { if (backgroundExecutorInstance == null) backgroundExecutorInstance = new com.kwad.sdk.core.threads.GlobalThreadPools(); return backgroundExecutorInstance; }
    public void submit(java.lang.Runnable p0) { }
}
