// Stand-in for DimensionValueSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

public class DimensionValueSet {
    private static final com.alibaba.mtl.appmonitor.model.DimensionValueSet INSTANCE = new com.alibaba.mtl.appmonitor.model.DimensionValueSet();
    private java.util.HashMap<String,String> mapValue;
    public static com.alibaba.mtl.appmonitor.model.DimensionValueSet create() {
        return INSTANCE;
    }
    public void setMap(java.util.HashMap<String,String> a0) {
        this.mapValue = a0;
    }
    public void setValue(String a0, String a1) {
    }
    public static com.alibaba.mtl.appmonitor.model.DimensionValueSet create(int a0) {
        return null;
    }
}
