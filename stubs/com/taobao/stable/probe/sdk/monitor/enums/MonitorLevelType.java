// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.monitor.enums): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.monitor.enums;

public class MonitorLevelType {
    public static MonitorLevelType MONITOR_LEVEL_CORE;
    public static MonitorLevelType MONITOR_LEVEL_NON_CORE;
}
