// Stand-in for com.anythink.core.common.thread.ThreadPool of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.thread;

public class ThreadPool {
    public android.os.Handler getHandler(int p0) { return null; }
    public void execute(com.anythink.core.common.thread.NamedRunnable p0, int p1) { }
    public static java.lang.CharSequence getThreadName(int p0) { return null; }
    public java.util.concurrent.Executor getExecutor() { return null; }
    public java.util.concurrent.ExecutorService getExecutorService() { return null; }
}
