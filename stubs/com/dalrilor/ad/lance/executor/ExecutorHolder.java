// Stand-in for com.dalrilor.ad.lance.executor.ExecutorHolder of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.executor;

public class ExecutorHolder {
    private static com.dalrilor.ad.lance.executor.ExecutorHolder getInstanceInstance;
    public static synchronized com.dalrilor.ad.lance.executor.ExecutorHolder getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.ad.lance.executor.ExecutorHolder(); return getInstanceInstance; }
    public <R> R getReportExecutor() { return null; }
    public <R> R getRequestExecutor() { return null; }
}
