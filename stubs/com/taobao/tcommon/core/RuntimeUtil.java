// Stand-in for the Taobao SDK package com.taobao.tcommon.core (com.taobao.tcommon.core): only the members the app calls; no service behind it.
package com.taobao.tcommon.core;

import android.content.Context;

public class RuntimeUtil {
    public static boolean c(Context p0, int p1) {
        return false;
    }
}
