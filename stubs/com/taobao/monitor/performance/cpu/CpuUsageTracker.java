// Stand-in for the Taobao SDK package com.taobao.monitor.performance.cpu (com.taobao.monitor.performance.cpu): only the members the app calls; no service behind it.
package com.taobao.monitor.performance.cpu;

public class CpuUsageTracker {
    public static int e;
}
