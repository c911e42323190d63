/*
 * Carries the monitoring record for one named link: counts, error info, trace id, state and a
 * free-form extras map, all filled through setters and read back through getters or the
 * single-line summary built by toString. Error info can be set but has no getter, so toString is
 * the only place it surfaces.
 */
package com.taobao.taobao.message.linkmonitor.module;

import com.taobao.message.kit.provider.linkmonitor.moudle.CountInfo;
import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class  LinkMonitorInfo {

    private String linkName;

    private CountInfo countInfo;

    private MonitorErrorInfo monitorErrorInfo;

    private String traceId;

    private String state;

    /**
     * Created eagerly so getExtras never returns null; being a ConcurrentHashMap, it rejects null
     * keys and null values, and callers mutate this live map directly.
     */
    private Map<String, Object> extras = new ConcurrentHashMap<>();

    public CountInfo getCountInfo() {
        return countInfo;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getState() {
        return state;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCountInfo(CountInfo countInfo) {
        this.countInfo = countInfo;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setMonitorErrorInfo(MonitorErrorInfo monitorErrorInfo) {
        this.monitorErrorInfo = monitorErrorInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("LinkMonitorInfo{");
        // Labels carry an "m" prefix that does not match the field names, and unset fields print
        // as null, for example traceId='null'.
        sb.append("mLinkName='").append(linkName).append('\'').append(", mCountInfo=").append(countInfo).append(", mMonitorErrorInfo=").append(monitorErrorInfo).append(", traceId='").append(traceId).append('\'').append(", state='").append(state).append('\'').append('}');

        return sb.toString();
    }
}
