// Stand-in for com.bytedance.msdk.util.thread.ThreadUtils2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.util.thread;

public class ThreadUtils2 {
    public static <R> R submit(java.util.concurrent.Callable p0) { return null; }
    public static void runAsync(java.lang.Runnable p0) { }
    public static void runOnUiThread(java.lang.Runnable p0) { }
    public static void runOnWorkerThread(java.lang.Runnable p0) { }
    public static void post(java.lang.Runnable p0) { }
}
