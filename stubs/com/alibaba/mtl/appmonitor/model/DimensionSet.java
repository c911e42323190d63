// Stand-in for DimensionSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

public class DimensionSet {
    private static final com.alibaba.mtl.appmonitor.model.DimensionSet INSTANCE = new com.alibaba.mtl.appmonitor.model.DimensionSet();
    public static com.alibaba.mtl.appmonitor.model.DimensionSet create() {
        return INSTANCE;
    }
    public void addDimension(String a0) {
    }
    public static Object create(java.util.Set<String> a0) {
        return null;
    }
}
