package com.zenvelix.commonui.widget.fliggylottie;

import android.app.ActivityManager;
import android.content.Context;

import mivevan.android.context.StaticContext;

/**
 * Device checks that make animations play less: a low-RAM device, or a device short of memory
 * right now.
 */
public class DeviceUtils {

    /** Whether the system rates this device as low-RAM. */
    public static boolean isDeviceDowngrade() {
        ActivityManager am = (ActivityManager) StaticContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** Whether the system is low on memory at this moment. */
    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }
}
