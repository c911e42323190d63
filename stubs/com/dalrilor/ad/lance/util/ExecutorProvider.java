// Stand-in for com.dalrilor.ad.lance.util.ExecutorProvider of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.util;

public class ExecutorProvider {
    private static com.dalrilor.ad.lance.util.ExecutorProvider getInstanceInstance;
    public static synchronized com.dalrilor.ad.lance.util.ExecutorProvider getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.ad.lance.util.ExecutorProvider(); return getInstanceInstance; }
    public java.util.concurrent.Executor getExecutor() { return null; }
}
