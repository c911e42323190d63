// Stand-in for com.bytedance.sdk.component.utils.ThreadUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class ThreadUtils {
    private static android.os.HandlerThread handlerThread;
    /** The SDK's shared background handler thread, started on first use. */
    public static synchronized android.os.HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new android.os.HandlerThread("csj_handler");
            handlerThread.start();
        }
        return handlerThread;
    }
}
