// Stand-in for com.bytedance.sdk.component.utils.HandlerUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class HandlerUtils {
    public static <R> R getMainHandler() { return null; }
}
