// Stand-in for the Orange config centre SDK (com.taobao.orange.util): only the members the app calls; no service behind it.
package com.taobao.orange.util;

import android.content.Context;

public class AndroidUtil {
    public static boolean b(Context p0) {
        return false;
    }
}
