// Stand-in for AppMonitor from the maker's SDK (com.alibaba.mtl.appmonitor): only the members the app calls.
package com.alibaba.mtl.appmonitor;

public class AppMonitor {
    public static void register(String a0, String a1, com.alibaba.mtl.appmonitor.model.MeasureSet a2, com.alibaba.mtl.appmonitor.model.DimensionSet a3) {
    }
    public static void register(String a0, String a1, com.alibaba.mtl.appmonitor.model.MeasureSet a2, com.alibaba.mtl.appmonitor.model.DimensionSet a3, boolean a4) {
    }

    public static class Alarm {
    }

    public static class Counter {
    }

    public static class Stat {
    }
}
