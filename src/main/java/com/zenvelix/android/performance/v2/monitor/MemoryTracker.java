package com.zenvelix.android.performance.v2.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import mivevan.android.context.StaticContext;

/**
 * Reads the device, heap and PSS memory figures for MemoryMonitor. Each method returns
 * {total, used}, or for PSS {dalvik, native, total}.
 */
public class MemoryTracker {

    /** Device memory in kilobytes: {total, used}. */
    public long[] getDeviceMem() {
        Context context = StaticContext.context();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return new long[]{info.totalMem >> 10, (info.totalMem - info.availMem) >> 10};
    }

    /** Java heap in bytes: {maximum, used}. */
    public long[] getHeapJVM() {
        Runtime runtime = Runtime.getRuntime();
        return new long[]{runtime.maxMemory(), runtime.totalMemory() - runtime.freeMemory()};
    }

    /** Native heap in bytes: {size, allocated}. */
    public long[] getHeapNative() {
        return new long[]{Debug.getNativeHeapSize(), Debug.getNativeHeapAllocatedSize()};
    }

    /** Proportional set size of the process in bytes: {dalvik, native, total}. */
    public long[] getPSS(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return new long[]{0, 0, 0};
        }
        Debug.MemoryInfo info = infos[0];
        return new long[]{info.dalvikPss * 1024L, info.nativePss * 1024L, info.getTotalPss() * 1024L};
    }
}
