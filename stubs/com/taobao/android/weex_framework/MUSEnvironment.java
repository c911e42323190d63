// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

public class MUSEnvironment {
    public static boolean sTouchFix;
    /** The application the Weex engine was started with; no engine starts here, so it stays unset. */
    public static android.app.Application sApp;

    public static String getConfig(String p0, String p1) {
        return p1;
    }
    public static android.app.Application getApplication() {
        return sApp;
    }
    public static boolean isDebuggable() {
        return false;
    }
}
