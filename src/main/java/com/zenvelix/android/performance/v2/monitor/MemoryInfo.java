package com.zenvelix.android.performance.v2.monitor;

/**
 * One snapshot of the memory figures that MemoryMonitor gathers. Device memory is in kilobytes,
 * heap and PSS figures are in bytes; the levels are the buckets MemoryMonitor computes from them.
 */
public class MemoryInfo {
    public long deviceTotalMemory;
    public long deviceUsedMemory;
    public long jvmTotalMemory;
    public long jvmUsedMemory;
    public long nativeTotalMemory;
    public long nativeUsedMemory;
    public long dalvikPSSMemory;
    public long nativePSSMemory;
    public long totalPSSMemory;
    public int deviceLevel;
    public int runtimeLevel;
}
