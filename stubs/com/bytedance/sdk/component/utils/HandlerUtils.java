// Stand-in for com.bytedance.sdk.component.utils.HandlerUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class HandlerUtils {
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
    public static android.os.Handler getMainHandler() { return MAIN; }
}
