// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.utils;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UltronSchedules {
    public static ThreadPoolExecutor newThreadPoolExecutor(int p0, int p1, int p2, TimeUnit p3, String p4) {
        return null;
    }
}
