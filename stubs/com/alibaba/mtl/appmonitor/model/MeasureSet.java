// Stand-in for MeasureSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

public class MeasureSet {
    private static final com.alibaba.mtl.appmonitor.model.MeasureSet INSTANCE = new com.alibaba.mtl.appmonitor.model.MeasureSet();
    public static com.alibaba.mtl.appmonitor.model.MeasureSet create() {
        return INSTANCE;
    }
    public void addMeasure(String a0) {
    }
    public static Object create(java.util.Set<String> a0) {
        return null;
    }
    public static com.alibaba.mtl.appmonitor.model.MeasureSet create(String[] a0) {
        return null;
    }
}
