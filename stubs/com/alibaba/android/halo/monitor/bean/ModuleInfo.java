// Stand-in for ModuleInfo from the maker's SDK (com.alibaba.android.halo.monitor.bean): only the members the app calls.
package com.alibaba.android.halo.monitor.bean;

public class ModuleInfo {
    public ModuleInfo() {
    }
    public ModuleInfo(String a0, String a1, String a2, String a3, String a4, String a5) {
    }
    public String getModule() {
        return null;
    }
}
