// Stand-in for the messaging SDK's monitor log model (com.taobao.taobao.message.monitor.model): one step of a traced (full-link) flow.
package com.taobao.taobao.message.monitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class FullLinkLog implements ILog {
    private final String logId;
    private final int typeId;
    private final String userId;
    private final String tcid;
    private final String srvId;
    private final String tctp;
    private final String stctp;
    private final String stepId;
    private final String parent;
    private final String code;
    private final int direction;
    private final String sdkVersion;
    private final String deviceId;
    private final String appKey;
    private final String appVersion;
    private final long time;
    private Map<String, Object> ext;
    private final Map<String, Object> tileExt;
    private final boolean colored;
    private boolean reportImmediately;

    public FullLinkLog(String logId, int typeId, String userId, String tcid, String srvId, String tctp, String stctp,
                       String stepId, String parent, String code, int direction, String sdkVersion, String deviceId,
                       String appKey, String appVersion, long time, Map<String, ?> ext, Map<String, Object> tileExt,
                       boolean colored) {
        this.logId = logId;
        this.typeId = typeId;
        this.userId = userId;
        this.tcid = tcid;
        this.srvId = srvId;
        this.tctp = tctp;
        this.stctp = stctp;
        this.stepId = stepId;
        this.parent = parent;
        this.code = code;
        this.direction = direction;
        this.sdkVersion = sdkVersion;
        this.deviceId = deviceId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.time = time;
        this.ext = ext == null ? null : new LinkedHashMap<String, Object>(ext);
        this.tileExt = tileExt;
        this.colored = colored;
    }

    @Override
    public String getLogId() { return logId; }
    public int getTypeId() { return typeId; }
    /** The business a trace belongs to: its type id as text. */
    public String getBizType() { return String.valueOf(typeId); }
    public String getUserId() { return userId; }
    public String getTcid() { return tcid; }
    public String getTraceId() { return tcid; }
    public String getSrvId() { return srvId; }
    public String getTctp() { return tctp; }
    public String getStctp() { return stctp; }
    /** This step's id; the next step names it as its parent. */
    public String getNodeId() { return stepId; }
    /** The id of the step before this one. */
    public String getPreNodeId() { return parent; }
    public String getCode() { return code; }
    public int getDirection() { return direction; }
    public String getSdkVersion() { return sdkVersion; }
    public String getDeviceId() { return deviceId; }
    public String getAppKey() { return appKey; }
    public String getAppVersion() { return appVersion; }
    public long getTime() { return time; }
    public Map<String, Object> getExtData() { return ext; }
    public Map<String, Object> getTileExt() { return tileExt; }
    public boolean isColored() { return colored; }

    public void addExtData(String key, Object value) {
        if (ext == null) {
            ext = new LinkedHashMap<String, Object>();
        }
        ext.put(key, value);
    }

    public void setReportImmediately(boolean reportImmediately) {
        this.reportImmediately = reportImmediately;
    }

    @Override
    public boolean needReportImmediately() { return reportImmediately; }

    @Override
    public Map<String, String> toLogContent() {
        Map<String, String> c = new LinkedHashMap<String, String>();
        c.put("log_id", logId);
        c.put("type_id", String.valueOf(typeId));
        c.put("usr_id", userId);
        c.put("tcid", tcid);
        if (srvId != null) c.put("srvid", srvId);
        c.put("tctp", tctp);
        c.put("stctp", stctp);
        c.put("step_id", stepId);
        c.put("parent", parent);
        c.put("code", code);
        c.put("direction", String.valueOf(direction));
        c.put("sdk_version", sdkVersion);
        c.put("device_id", deviceId);
        c.put("app_key", appKey);
        c.put("app_version", appVersion);
        c.put("time", String.valueOf(time));
        if (ext != null) c.put("ext", com.alibaba.fastjson.JSON.toJSONString(ext));
        if (tileExt != null) c.put("tile_ext", com.alibaba.fastjson.JSON.toJSONString(tileExt));
        return c;
    }
}
