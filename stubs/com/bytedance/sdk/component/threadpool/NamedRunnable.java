// Stand-in for com.bytedance.sdk.component.threadpool.NamedRunnable of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.threadpool;

public class NamedRunnable implements java.lang.Runnable {
    public NamedRunnable(java.lang.String p0) { }
    public int getPriority() { return 0; }
    public void run() {}
}
