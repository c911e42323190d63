// Stand-in for MeasureValueSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

public class MeasureValueSet {
    private static final com.alibaba.mtl.appmonitor.model.MeasureValueSet INSTANCE = new com.alibaba.mtl.appmonitor.model.MeasureValueSet();
    public static com.alibaba.mtl.appmonitor.model.MeasureValueSet create() {
        return INSTANCE;
    }
    public void setValue(String a0, Long a1) {
    }
    public void setValue(String a0, Double a1) {
    }
    public void setValue(String a0, long a1) {
    }
    public void setValue(String a0, float a1) {
    }
    public void setValue(String a0, double a1) {
    }
    public static com.alibaba.mtl.appmonitor.model.MeasureValueSet create(int a0) {
        return null;
    }
}
