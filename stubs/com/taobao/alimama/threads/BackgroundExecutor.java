// Stand-in for the Alimama ad SDK (com.taobao.alimama.threads): only the members the app calls; no service behind it.
package com.taobao.alimama.threads;

public class BackgroundExecutor {
    public static Object execute(Runnable p0) {
        return null;
    }
}
