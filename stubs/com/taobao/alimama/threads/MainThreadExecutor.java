// Stand-in for the Alimama ad SDK (com.taobao.alimama.threads): only the members the app calls; no service behind it.
package com.taobao.alimama.threads;

public class MainThreadExecutor {
    public static void removeCallbacks(Runnable p0) {
        
    }
    public static void post(Runnable p0) {
        
    }
    public static void remove(Runnable p0) {
        
    }
}
