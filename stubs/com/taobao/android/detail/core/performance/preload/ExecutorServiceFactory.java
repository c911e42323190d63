// Stand-in for the item-detail SDK (com.taobao.android.detail.core.performance.preload): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.performance.preload;

import java.util.concurrent.ExecutorService;

public class ExecutorServiceFactory {
    public ExecutorService getExecutorService(int p0, int p1, String p2) {
        return null;
    }
}
