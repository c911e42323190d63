// Stand-in for the Alimama ad SDK (com.taobao.alimama.threads): only the members the app calls; no service behind it.
package com.taobao.alimama.threads;

public class AdThreadExecutor {
    public static Object execute(Runnable p0) {
        return null;
    }
    public static Object execute(Runnable p0, long p1) {
        return null;
    }
    public static Object execute(Runnable p0, int p1) {
        return null;
    }
}
