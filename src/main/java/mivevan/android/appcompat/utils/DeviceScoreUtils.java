package mivevan.android.appcompat.utils;

import android.app.ActivityManager;
import android.content.Context;

import mivevan.android.context.StaticContext;

/**
 * A score of this device's hardware from 0 to 100, worked out once: up to 60 points for memory
 * (10 a GB) and up to 40 for processor cores (5 a core). Pages use it to leave heavy features
 * off on weak devices.
 */
public final class DeviceScoreUtils {

    private static volatile int sScore = -1;

    private DeviceScoreUtils() {
    }

    public static int getScore() {
        if (sScore < 0) {
            sScore = evaluate();
        }
        return sScore;
    }

    public static int getDeviceScore() {
        return getScore();
    }

    private static int evaluate() {
        long totalMem = 0;
        Context context = StaticContext.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        int memoryPoints = (int) Math.min(60, totalMem * 10 / (1024L * 1024L * 1024L));
        int corePoints = Math.min(40, Runtime.getRuntime().availableProcessors() * 5);
        return memoryPoints + corePoints;
    }
}
