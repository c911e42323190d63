// Stand-in for com.bytedance.sdk.component.thread.log.ThreadLogger of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread.log;

public class ThreadLogger {
    public static void reportOutOfMemory(java.lang.String p0) { }
}
