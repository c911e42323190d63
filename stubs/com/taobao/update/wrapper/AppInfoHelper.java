// Stand-in for the update SDK (com.taobao.update.wrapper): only the members the app calls; no service behind it.
package com.taobao.update.wrapper;

import android.app.Application;

public class AppInfoHelper {
    public static String a(Application p0) {
        return null;
    }

    public static class ThreadExecutorImpl {
    }
}
