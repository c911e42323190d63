// Stand-in for the messaging SDK (com.taobao.message.kit.threadpool): only the members the app calls; no service behind it.
package com.taobao.message.kit.threadpool;

public class ThreadPoolManager {
    public static ThreadPoolManager getInstance() {
        return sInstance;
    }
    public void doAsyncRun(BaseRunnable p0) {
        
    }

    private static final ThreadPoolManager sInstance = new ThreadPoolManager();
}
