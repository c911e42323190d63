// Stand-in for com.bytedance.sdk.component.utils.ThreadUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class ThreadUtils {
    public static <R> R getHandlerThread() { return null; }
}
