/*
 * Process-wide registry of monitors by string key, plus the single static SenderAdapter that every
 * BaseMonitor.report hands its JSON to. getMonitor lazily creates a default AlarmMonitor for an
 * unknown key; registerMonitor replaces any existing entry.
 */
package com.alibaba.android.halo.monitor;

import com.alibaba.android.halo.monitor.bean.ModuleInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MonitorFactory {

    private static Map<String, BaseMonitor> monitors = new HashMap<>();

    /**
     * Must be assigned before any report, since requireInit throws when it is null.
     */
    public static SenderAdapter senderAdapter;

    public static <T extends BaseMonitor> T getMonitor(String identify) {
        // A lazily created monitor has reporting disabled, so it only logs until
        // setReportEnabled(true).
        if (!monitors.containsKey(identify)) {
            BaseMonitor baseMonitor = new AlarmMonitor();
            baseMonitor.setReportEnabled(false);
            baseMonitor.setModuleInfo(new ModuleInfo("halo-trade-sdk", "page_default", "", "bizCode", "appCode", ""));
            monitors.put(identify, baseMonitor);
        }

        return (T) monitors.get(identify);
    }

    public static <T extends BaseMonitor> T registerMonitor(String identify, @NotNull T monitor) {
        monitors.put(identify, monitor);
        return monitor;
    }

    public interface SenderAdapter{
        void commit(String module, String monitorPoint, String jsonMsg);
    }

}
