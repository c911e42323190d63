// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

public class MUSEnvironment {
    public static boolean sTouchFix;
    public static Object sApp;

    public static String getConfig(String p0, String p1) {
        return p1;
    }
    public static boolean getApplication() {
        return false;
    }
    public static boolean isDebuggable() {
        return false;
    }
}
