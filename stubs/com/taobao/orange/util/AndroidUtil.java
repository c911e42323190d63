// Stand-in for the Orange config centre SDK (com.taobao.orange.util): only the members the app calls; no service behind it.
package com.taobao.orange.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class AndroidUtil {
    /** Whether this is the app's main process: its name is the package name. */
    public static boolean b(Context p0) {
        return p0 != null && Build.VERSION.SDK_INT >= 28 && TextUtils.equals(Application.getProcessName(), p0.getPackageName());
    }
}
