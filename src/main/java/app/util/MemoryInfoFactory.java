/*
 * Returns a new MemoryInfo already filled by ActivityManager.getMemoryInfo, so callers need not
 * allocate one themselves.
 */
package app.util;

import android.app.ActivityManager;

public final class MemoryInfoFactory {
    public static ActivityManager.MemoryInfo queryMemoryInfo(ActivityManager manager) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }
}
