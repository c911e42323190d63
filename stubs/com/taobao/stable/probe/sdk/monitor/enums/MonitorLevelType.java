// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.monitor.enums): how closely an element is watched; a higher code is more important.
package com.taobao.stable.probe.sdk.monitor.enums;

public enum MonitorLevelType {
    MONITOR_LEVEL_NON_CORE(0), MONITOR_LEVEL_CORE(1);

    public final int code;

    MonitorLevelType(int code) {
        this.code = code;
    }
}
