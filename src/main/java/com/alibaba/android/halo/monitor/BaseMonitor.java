/*
 * Shared reporting core: report stamps each AlarmArg with moduleInfo and sessionId, times it,
 * serializes it with fastjson, logs it and passes it to MonitorFactory.senderAdapter. Durations
 * come from startTimes, keyed by identifyId: a 'commit' records the start, and the next non-commit
 * event with that id takes the difference and removes the entry. Both moduleInfo and the factory's
 * senderAdapter must be set before any report, or requireInit throws.
 */
package com.alibaba.android.halo.monitor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.halo.monitor.bean.AlarmArg;
import com.alibaba.android.halo.monitor.bean.ModuleInfo;
import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import app.util.StringBuilderFive;

public class BaseMonitor {

    /**
     * sessionid，用于唯一标识一次交互
     */
    protected String sessionId;

    /**
     * ConcurrentHashMap rejects null keys, so an event that has a status but a null identifyId
     * throws on lookup or insert.
     */
    protected final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    protected ModuleInfo moduleInfo;

    protected boolean reportEnabled = true;

    protected boolean silent;

    protected void requireInit() {
        Objects.requireNonNull(moduleInfo, "moduleInfo为空");
        Objects.requireNonNull(MonitorFactory.senderAdapter, "senderAdapter为空");
    }

    /**
     * @param module       监控点模块，如 process
     * @param arg          具体信息对象
     */
    public void report(String module, AlarmArg arg) {

        requireInit();
        String monitorPoint = moduleInfo.getModule();

        requireInit();
        arg.setModuleInfo(moduleInfo).setSessionid(sessionId);

        // Timing runs only when a status is present and no duration was set yet; for example, a
        // commit at 1000 ms stores 1000, a success at 1250 ms gets duration 250 and clears the
        // entry, and an event with no stored start gets 0.
        if (null != arg.getStatus() && 0 == arg.getDuration()) {
            if (TextUtils.equals("commit", arg.getStatus())) {
                startTimes.put(arg.getIdentifyId(), System.currentTimeMillis());
            } else if (startTimes.containsKey(arg.getIdentifyId()) && startTimes.get(arg.getIdentifyId()) != 0L) {
                try {
                    Long start = startTimes.get(arg.getIdentifyId());
                    if (null != start && start > 0) {
                        arg.setDuration(System.currentTimeMillis() - start);
                        startTimes.remove(arg.getIdentifyId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                arg.setDuration(0);
            }
        }

        String jsonMsg = JSON.toJSONString(arg);

        requireInit();
        Log.d("BaseMonitor", StringBuilderFive.buildFive("commit() called with: module = [", monitorPoint, "], monitorPoint = [", module, "], arg = [").append(jsonMsg).append("]").toString());

        Log.d("AlarmMonitor", "commit: " + jsonMsg);
        // Both logs are written regardless; the sender is called only when the monitor is neither
        // silent nor disabled.
        if (!silent && reportEnabled) {
            MonitorFactory.senderAdapter.commit(monitorPoint, module, jsonMsg);
        }
    }

    public BaseMonitor setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
        return this;
    }

    public BaseMonitor setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public BaseMonitor setModuleInfo(@NotNull ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
        return this;
    }
}
