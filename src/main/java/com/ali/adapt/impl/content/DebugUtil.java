/*
 * Reports whether the running app is marked debuggable, and keeps the answer in a static Boolean
 * after the first check.
 */
package com.ali.adapt.impl.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.ali.adapt.api.app.AliApplicationService;

public class DebugUtil {

    private static Boolean debuggable;

    private DebugUtil() {
    }

    public static boolean isDebuggable() {
        Context application = AliAdaptServiceManager.getInstance().findAliAdaptService(AliApplicationService.class).getApplicationContext();
        if (null == debuggable) {
            ApplicationInfo applicationInfo = application.getApplicationInfo();
            // A null ApplicationInfo counts as not debuggable. Otherwise the FLAG_DEBUGGABLE bit
            // in flags decides, and the result stays cached for the rest of the process.
            debuggable = (null != applicationInfo && (0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)));
        }
        return debuggable;
    }

}
