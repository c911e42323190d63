// Stand-in for com.dalrilor.ad.lance.util.TaskExecutors of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.util;

public class TaskExecutors {
    private static com.dalrilor.ad.lance.util.TaskExecutors getInstanceInstance;
    public static synchronized com.dalrilor.ad.lance.util.TaskExecutors getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.ad.lance.util.TaskExecutors(); return getInstanceInstance; }
    public java.util.concurrent.Executor getExecutor() { return null; }
}
