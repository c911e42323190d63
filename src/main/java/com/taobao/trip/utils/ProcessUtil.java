package com.taobao.trip.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Tells the app's main process from its sub-processes by the current process name.
 */
public class ProcessUtil {

    /**
     * True in a sub-process, whose name differs from the package name (e.g. "pkg:channel"), false
     * in the main process, null when the context or the process name is unknown.
     */
    public Boolean isSubProcess(Context context) {
        if (context == null) {
            return null;
        }
        String processName = LauncherUtil.getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        return !processName.equals(context.getPackageName());
    }
}
