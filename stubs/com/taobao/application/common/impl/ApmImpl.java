// Stand-in for the app-state SDK (com.taobao.application.common.impl): runs the SDK's listener work on its own thread.
package com.taobao.application.common.impl;

import android.os.Handler;
import android.os.HandlerThread;

public class ApmImpl {
    private Handler handler;

    public synchronized void post(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("apm-listeners");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    public static class Holder {
        public static final ApmImpl INSTANCE = new ApmImpl();
    }
}
