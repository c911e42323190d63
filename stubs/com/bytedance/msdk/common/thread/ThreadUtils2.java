// Stand-in for com.bytedance.msdk.common.thread.ThreadUtils2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.common.thread;

public class ThreadUtils2 {
    public static android.os.Handler.Callback getBackgroundLooper() { return null; }
    public static void runOnWorker(java.lang.Runnable p0) { }
    public static <R> R submit(java.util.concurrent.Callable p0) { return null; }
    public static void runInBackground(java.lang.Runnable p0) { }
}
