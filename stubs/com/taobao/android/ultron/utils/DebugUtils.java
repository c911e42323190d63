// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.utils;

import android.content.Context;

public class DebugUtils {
    public static boolean isDebuggable(Context p0) {
        return false;
    }
}
