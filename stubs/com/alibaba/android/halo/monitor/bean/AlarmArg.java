// Stand-in for AlarmArg from the maker's monitor SDK (com.alibaba.android.halo.monitor.bean): only the members the app calls.
// One report: its monitor point, the id that pairs a commit with its end, the status and an optional message.
package com.alibaba.android.halo.monitor.bean;

public class AlarmArg {
    private final String monitorPoint;
    private final String identifyId;
    private final String status;
    private final String message;
    private ModuleInfo moduleInfo;
    private NetworkInfo networkInfo;
    private String page;
    private String sessionid;
    private long duration;

    private AlarmArg(String monitorPoint, String identifyId, String status, String message) {
        this.monitorPoint = monitorPoint;
        this.identifyId = identifyId;
        this.status = status;
        this.message = message;
    }
    public static AlarmArg build(String monitorPoint, String identifyId, String status) {
        return new AlarmArg(monitorPoint, identifyId, status, null);
    }
    public static AlarmArg build(String monitorPoint, String identifyId, String status, String message) {
        return new AlarmArg(monitorPoint, identifyId, status, message);
    }
    public AlarmArg setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
        return this;
    }
    public String getStatus() {
        return status;
    }
    public long getDuration() {
        return duration;
    }
    public String getIdentifyId() {
        return identifyId;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
    public void setNetworkInfo(NetworkInfo networkInfo, String page) {
        this.networkInfo = networkInfo;
        this.page = page;
    }
    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
