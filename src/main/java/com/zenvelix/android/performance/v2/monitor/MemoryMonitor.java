/*
 * Singleton that samples device, JVM heap, native heap and PSS memory, and grades device size and
 * runtime pressure into small integer levels. getMemoryInfo refreshes one shared MemoryInfo on
 * each call; isTaskCanPerform compares the JVM figures against limits from the config center.
 */
package com.zenvelix.android.performance.v2.monitor;

import android.os.Process;
import android.util.Log;

import com.zenvelix.android.performance.PagePerformanceKit;

import mivevan.android.context.StaticContext;

import java.util.HashMap;

public class MemoryMonitor {

    private MemoryTracker memoryTracker;
    private MemoryInfo memoryInfo;

    /**
     * Returns the index of the first threshold that var reaches, or values.length if it reaches
     * none; thresholds are listed in descending order. Example with 70, 50, 30: 55 gives 1, 10
     * gives 3. An input of -1 yields -1.
     */
    private int computeLevel(int var, int... values) {
        if (-1 == var) {
            return -1;
        } else {
            int result = -1;
            for (int i = 0; i < values.length; i++) {
                if (var < values[i]) {
                    continue;
                }
                result = i;
                break;
            }
            // A negative var that reaches no threshold stays at -1 instead of values.length.
            return result == -1 && var >= 0 ? values.length : result;
        }
    }

    private static class SingletonHolder {
        private static final MemoryMonitor instance = new MemoryMonitor();
    }

    public static MemoryMonitor getInstance() {
        return MemoryMonitor.SingletonHolder.instance;
    }

    private MemoryMonitor() {
    }

    public MemoryInfo getMemoryInfo() {
        // Without an application context, a fresh MemoryInfo with default field values is returned
        // and the shared one is left untouched.
        if (StaticContext.context() == null) {
            return new MemoryInfo();
        }

        long[] arr;
        // Created lazily on the first call with a context; later calls overwrite the same
        // instance's fields and return it.
        if (null == memoryInfo) {
            memoryInfo = new MemoryInfo();
            memoryTracker = new MemoryTracker();
        }
        try {
            // device
            arr = memoryTracker.getDeviceMem();
            memoryInfo.deviceTotalMemory = arr[0];
            memoryInfo.deviceUsedMemory = arr[1];
            //jvm
            arr = memoryTracker.getHeapJVM();
            memoryInfo.jvmTotalMemory = arr[0];
            memoryInfo.jvmUsedMemory = arr[1];
            // Used share of the JVM heap as a whole percent, or -1 when the total is 0.
            int jvm = arr[0] != 0 ? (int) (arr[1] * 100.0d / arr[0]) : -1;
            //native
            arr = memoryTracker.getHeapNative();
            memoryInfo.nativeTotalMemory = arr[0];
            memoryInfo.nativeUsedMemory = arr[1];
            int nat = arr[0] != 0 ? (int) (arr[1] * 100.0d / arr[0]) : -1;
            //Proportional Set Size
            arr = memoryTracker.getPSS(StaticContext.context(), Process.myPid());
            memoryInfo.dalvikPSSMemory = arr[0];
            memoryInfo.nativePSSMemory = arr[1];
            memoryInfo.totalPSSMemory = arr[2];
            // Device level is 0 at 5242880 or more, 1 at 2621440 or more, otherwise 2.
            memoryInfo.deviceLevel = computeLevel((int) memoryInfo.deviceTotalMemory, 5 * 1024 * 1024, (int) (2.5 * 1024 * 1024));
            // Levels use free percentages. Example: JVM 40% used gives 60 free, level 1; native
            // 70% used gives 30 free, level 2; runtimeLevel = round(1.5) = 2.
            float fj = (float) computeLevel(100 - jvm, 70, 50, 30);
            float fn = (float) computeLevel(100 - nat, 60, 40, 20);
            memoryInfo.runtimeLevel = Math.round((fj + fn) / 2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return memoryInfo;
    }

    public boolean isTaskCanPerform() {
        HashMap<String, Double> memoryConfig = PagePerformanceKit.getInstance().getConfigCenter().getMemoryConfig();
        MemoryInfo info = getMemoryInfo();
        long javaMaxMemory = info.jvmTotalMemory;
        long rtAvailableMemory = info.jvmUsedMemory;
        // Free JVM heap is the sampled total minus the used amount.
        long availableMemory = javaMaxMemory - rtAvailableMemory;
        Double memoryThreshold = memoryConfig.get("threshold");
        Double thresholdPercent = memoryConfig.get("thresholdPercent");
        // True only when neither limit is below its measure. Example: threshold 100 with 80 free
        // and thresholdPercent 0.9 with 0.5 used gives true.
        if (!(memoryThreshold < availableMemory) && !(thresholdPercent < (rtAvailableMemory * 1f / javaMaxMemory))) {
            Log.e("PerfMemMonitor", "isTaskCanPerform[true]" + " >> " + "available memory is " + availableMemory + ", memoryThreshold is " + memoryThreshold + " , thresholdPercent is " + thresholdPercent);
            return true;
        }
        Log.e("PerfMemMonitor", "isTaskCanPerform[false]" + " >> " + "available memory is " + availableMemory + ", memoryThreshold is " + memoryThreshold + " , thresholdPercent is " + thresholdPercent);
        return false;
    }
}
