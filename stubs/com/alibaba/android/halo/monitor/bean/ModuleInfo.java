// Stand-in for ModuleInfo from the maker's monitor SDK (com.alibaba.android.halo.monitor.bean): only the members the app calls.
// The module a monitor reports under, with the page, version and codes it was made with.
package com.alibaba.android.halo.monitor.bean;

public class ModuleInfo {
    private final String module;
    private final String page;
    private final String version;
    private final String bizCode;
    private final String appCode;
    private final String extra;

    public ModuleInfo(String module, String page, String version, String bizCode, String appCode, String extra) {
        this.module = module;
        this.page = page;
        this.version = version;
        this.bizCode = bizCode;
        this.appCode = appCode;
        this.extra = extra;
    }
    public String getModule() {
        return module;
    }
}
