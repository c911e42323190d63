// Stand-in for AppMonitorStatTable from the maker's SDK (com.alibaba.mtl.appmonitor): only the members the app calls.
package com.alibaba.mtl.appmonitor;

public class AppMonitorStatTable {
    public AppMonitorStatTable() {
    }
    public AppMonitorStatTable(String a0, String a1) {
    }
    public void a(com.alibaba.mtl.appmonitor.model.DimensionSet a0, com.alibaba.mtl.appmonitor.model.MeasureSet a1, boolean a2) {
    }
    public void b(com.alibaba.mtl.appmonitor.model.DimensionValueSet a0, com.alibaba.mtl.appmonitor.model.MeasureValueSet a1) {
    }
}
