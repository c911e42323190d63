// Stand-in for the EFS log SDK (com.efs.sdk.base): the SDK's background handler thread.
package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

public final class BackGroundThreadUtil {
    public static final HandlerThread handlerThread;

    static {
        handlerThread = new HandlerThread("efs-background");
        handlerThread.start();
    }

    private BackGroundThreadUtil() {
    }
}
