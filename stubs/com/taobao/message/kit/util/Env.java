// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

import android.content.Context;

public class Env {
    public static boolean isDebug() {
        return false;
    }
    public static Context getApplication() {
        return null;
    }
    public static void setGlobalAppContext(Object p0) {
        
    }
    public static boolean isTestVersion() {
        return false;
    }
}
