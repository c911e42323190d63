// Stand-in for the Weex framework SDK (com.taobao.android.weex_framework.util): a task whose failures are kept inside it.
package com.taobao.android.weex_framework.util;

public class RunnableEx implements Runnable {
    @Override
    public void run() {
        try {
            safeRun();
        } catch (Exception e) {
            android.util.Log.e("RunnableEx", "task failed", e);
        }
    }

    /** The task's work; none unless overridden. */
    public void safeRun() throws Exception {
    }
}
