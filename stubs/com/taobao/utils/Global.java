// Stand-in for the Taobao SDK package com.taobao.utils (com.taobao.utils): only the members the app calls; no service behind it.
package com.taobao.utils;

import android.content.Context;

public class Global {
    public static Object a;
    public static Object b;
    public static boolean useRealResult;

    public static Context getApplication() {
        return null;
    }
    public static Global getInstance() {
        return sInstance;
    }

    private static final Global sInstance = new Global();
}
