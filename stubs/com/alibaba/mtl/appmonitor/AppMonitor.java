// Stand-in for AppMonitor from the maker's SDK (com.alibaba.mtl.appmonitor): only the members the app calls.
package com.alibaba.mtl.appmonitor;

/**
 * Every method here is empty: registrations are not kept and no alarm, counter or stat is recorded
 * or sent, so monitoring calls succeed silently and leave no trace.
 */
public class AppMonitor {
    public static void register(String a0, String a1, com.alibaba.mtl.appmonitor.model.MeasureSet a2) {
    }
    public static void register(String a0, String a1, com.alibaba.mtl.appmonitor.model.MeasureSet a2, com.alibaba.mtl.appmonitor.model.DimensionSet a3) {
    }
    public static void register(String a0, String a1, com.alibaba.mtl.appmonitor.model.MeasureSet a2, com.alibaba.mtl.appmonitor.model.DimensionSet a3, boolean a4) {
    }

    public static class Alarm {
        public static void d(String a0, String a1, String a2) {
        }
        public static void b(String a0, String a1, String a2, String a3, String a4) {
        }
        public static void commitFail(String a0, String a1, String a2, String a3, String a4) {
        }
        public static void commitFail(String a0, String a1, String a2, String a3) {
        }
        public static void commitSuccess(String a0, String a1, String a2) {
        }
        public static void commitSuccess(String a0, String a1) {
        }
        public static void c(String a0, String a1) {
        }
        public static void a(String a0, String a1, String a2, String a3) {
        }
    }

    public static class Counter {
        public static void b(String a0, String a1, String a2, double a3) {
        }
        public static void commit(String a0, String a1, int a2) {
        }
        public static void commit(String a0, String a1, String a2, double a3) {
        }
        public static void commit(String a0, String a1, String a2, int a3) {
        }
    }

    public static class Stat {
        public static void commit(String a0, String a1, com.alibaba.mtl.appmonitor.model.DimensionValueSet a2, com.alibaba.mtl.appmonitor.model.MeasureValueSet a3) {
        }
        public static void c(String a0, String a1, com.alibaba.mtl.appmonitor.model.DimensionValueSet a2, com.alibaba.mtl.appmonitor.model.MeasureValueSet a3) {
        }
        public static void b(String a0, String a1, Object a2, long a3) {
        }
    }
}
