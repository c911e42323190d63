// Stand-in for com.dalrilor.ad.lance.executor.ExecutorHolder of the ad SDK (not served): the SDK's background executors, one for event reports and one for ad requests.
package com.dalrilor.ad.lance.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static ExecutorHolder instance;
    public static synchronized ExecutorHolder getInstance() { if (instance == null) instance = new ExecutorHolder(); return instance; }

    private final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService requestExecutor = Executors.newCachedThreadPool();

    public ExecutorService getReportExecutor() { return reportExecutor; }
    public ExecutorService getRequestExecutor() { return requestExecutor; }
}
