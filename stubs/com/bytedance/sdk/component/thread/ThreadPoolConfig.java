// Stand-in for com.bytedance.sdk.component.thread.ThreadPoolConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

public class ThreadPoolConfig {
    public static int mode;
    public static boolean dynamicCorePoolEnabled;
    public static int maxCorePoolSize;
    public static void execute(com.bytedance.sdk.component.thread.NamedTask p0) { }
}
