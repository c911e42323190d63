// Stand-in for the Taobao SDK package com.taobao.android.utils (com.taobao.android.utils): only the members the app calls; no service behind it.
package com.taobao.android.utils;

public class Debuggable {
    public static boolean isDebug() {
        return false;
    }
}
