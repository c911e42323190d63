// Stand-in for the messaging SDK's monitor log model (com.taobao.taobao.message.monitor.model): one monitor point (module/point) with its value.
package com.taobao.taobao.message.monitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MonitorLog implements ILog {
    private final String logId;
    private final long time;
    private final int logType;
    private final String userId;
    private final String module;
    private final String point;
    private final Map<String, Object> value;
    private final String deviceId;
    private final String appKey;
    private final String appVersion;
    private final String sdkVersion;
    private final String osVersion;
    private final String deviceVersion;
    private final Integer login;
    private final Integer net;
    private final Integer env;
    private final Boolean mtop;
    private final Boolean accs;
    private final Boolean foreground;
    private final boolean colored;
    private boolean reportImmediately;

    public MonitorLog(String logId, long time, int logType, String userId, String module, String point,
                      Map<String, Object> value, String deviceId, String appKey, String appVersion, String sdkVersion,
                      String osVersion, String deviceVersion, Integer login, Integer net, Integer env, Boolean mtop,
                      Boolean accs, Boolean foreground, boolean colored) {
        this.logId = logId;
        this.time = time;
        this.logType = logType;
        this.userId = userId;
        this.module = module;
        this.point = point;
        this.value = value;
        this.deviceId = deviceId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.osVersion = osVersion;
        this.deviceVersion = deviceVersion;
        this.login = login;
        this.net = net;
        this.env = env;
        this.mtop = mtop;
        this.accs = accs;
        this.foreground = foreground;
        this.colored = colored;
    }

    @Override
    public String getLogId() { return logId; }
    public long getTime() { return time; }
    public int getLogType() { return logType; }
    public String getUserId() { return userId; }
    public String getModule() { return module; }
    public String getPoint() { return point; }
    public Map<String, Object> getValue() { return value; }
    public String getDeviceId() { return deviceId; }
    public String getAppKey() { return appKey; }
    public String getAppVersion() { return appVersion; }
    public String getSdkVersion() { return sdkVersion; }
    public String getOsVersion() { return osVersion; }
    public String getDeviceVersion() { return deviceVersion; }
    public Integer getLogin() { return login; }
    public Integer getNet() { return net; }
    public Integer getEnv() { return env; }
    public Boolean getMtop() { return mtop; }
    public Boolean getAccs() { return accs; }
    public Boolean getForeground() { return foreground; }
    public boolean isColored() { return colored; }

    /** The module that reported the point. */
    public String getFrom() { return module; }
    /** The monitored point (action) within the module. */
    public String getAction() { return point; }
    /** The point's value: extra data such as its errorCode. */
    public Map<String, Object> getExtData() { return value; }
    /** The interface the point concerns, when its value names one. */
    public String getInterfaceName() {
        Object name = value == null ? null : value.get("interfaceName");
        return name == null ? null : name.toString();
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
        c.put("time", String.valueOf(time));
        c.put("log_type", String.valueOf(logType));
        c.put("usr_id", userId);
        c.put("module", module);
        c.put("point", point);
        if (value != null) c.put("value", com.alibaba.fastjson.JSON.toJSONString(value));
        c.put("device_id", deviceId);
        c.put("app_key", appKey);
        c.put("app_version", appVersion);
        c.put("sdk_version", sdkVersion);
        c.put("os_version", osVersion);
        c.put("device_version", deviceVersion);
        if (login != null) c.put("login", String.valueOf(login));
        if (net != null) c.put("net", String.valueOf(net));
        if (env != null) c.put("env", String.valueOf(env));
        c.put("mtop", String.valueOf(mtop));
        c.put("accs", String.valueOf(accs));
        c.put("foreground", String.valueOf(foreground));
        return c;
    }
}
