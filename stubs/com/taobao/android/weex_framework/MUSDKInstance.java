// Stand-in for the Weex framework SDK (com.taobao.android.weex_framework): one Weex page instance; no Weex engine runs here.
package com.taobao.android.weex_framework;

import android.os.Handler;
import android.os.Looper;

public class MUSDKInstance extends MUSInstance {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Whether the page's UI has rendered; no engine renders it here. */
    public boolean isUIReady() {
        return false;
    }
    public void postTaskToMain(Runnable task) {
        mainHandler.post(task);
    }
    /** A global event to the page's scripts; no script runs here. */
    public void fireGlobalEvent(String event, Object data) {
    }
}
