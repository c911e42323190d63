// Stand-in for AlarmArg from the maker's SDK (com.alibaba.android.halo.monitor.bean): only the members the app calls.
package com.alibaba.android.halo.monitor.bean;

public class AlarmArg {
    private com.alibaba.android.halo.monitor.bean.NetworkInfo networkInfoValue;
    private String sessionidValue;
    public com.alibaba.android.halo.monitor.bean.AlarmArg setModuleInfo(com.alibaba.android.halo.monitor.bean.ModuleInfo a0) {
        return this;
    }
    public String getStatus() {
        return null;
    }
    public boolean getDuration() {
        return false;
    }
    public String getIdentifyId() {
        return null;
    }
    public void setDuration(long a0) {
    }
    public void setDuration(int a0) {
    }
    public static com.alibaba.android.halo.monitor.bean.AlarmArg build(String a0, String a1, String a2) {
        return null;
    }
    public void setNetworkInfo(com.alibaba.android.halo.monitor.bean.NetworkInfo a0) {
        this.networkInfoValue = a0;
    }
    public void setNetworkInfo(com.alibaba.android.halo.monitor.bean.NetworkInfo a0, String a1) {
    }
    public static com.alibaba.android.halo.monitor.bean.AlarmArg build(String a0, String a1, String a2, String a3) {
        return null;
    }
    public void setSessionid(String a0) {
        this.sessionidValue = a0;
    }
}
