// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

import android.content.Context;

public class Env {
    public static boolean isDebug() {
        return false;
    }
    private static Context appContext;

    /** The application context given to setGlobalAppContext when the messaging SDK starts; null before. */
    public static Context getApplication() {
        return appContext;
    }
    public static void setGlobalAppContext(Object context) {
        appContext = context instanceof Context ? ((Context) context).getApplicationContext() : null;
    }
    public static boolean isTestVersion() {
        return false;
    }
}
