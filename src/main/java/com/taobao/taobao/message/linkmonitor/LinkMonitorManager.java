/*
 * Tracks in-progress monitoring traces per account and reports their failures to the monitoring
 * layer. Each manager keeps a map from trace id to trace record. startTrace or addOrUpdateTrace
 * create entries, addCount and addExtInfo enrich them, addErrorInfo marks and reports an error,
 * and addCompleteNode or removeTraces drop them. Calls that find no record for the given id do
 * nothing beyond, at most, a log line.
 */
package com.taobao.taobao.message.linkmonitor;

import android.os.SystemClock;

import com.taobao.message.account.AccountUtils;
import com.taobao.message.kit.provider.linkmonitor.moudle.CountInfo;
import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.taobao.message.linkmonitor.module.LinkMonitorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util.ErrorLogger;
import app.util.StringBuilderPair;

public class LinkMonitorManager {

    /**
     * Callers reach this from any thread. The ConcurrentHashMap makes single reads and writes need
     * no lock, while only addOrUpdateTrace holds the instance lock.
     */
    private Map<String, LinkMonitorInfo> monitorInfos = new ConcurrentHashMap<>();
    private String userId;
    /**
     * 可以支持多用户
     */
    private static Map<String, LinkMonitorManager> instances = new ConcurrentHashMap<>(5);

    private LinkMonitorManager(String identity) {
        // The resolved user id is attached to every error that addErrorInfo and reportError send.
        userId = AccountUtils.getUserId(identity);
    }

    /**
     * 获取LinkMonitorManager的实例
     *
     * @param identity 账号标识
     * @return LinkMonitorManager
     */
    public static LinkMonitorManager getInstance(String identity) {
        // Double-checked creation: the lock-free read serves the common case, and the second read
        // under the class lock keeps two threads from creating separate managers for one identity.
        LinkMonitorManager elecInst = instances.get(identity);
        if (null == elecInst) {
            synchronized (LinkMonitorManager.class) {
                elecInst = instances.get(identity);
                if (null == elecInst) {
                    elecInst = new LinkMonitorManager(identity);
                    instances.put(identity, elecInst);
                }
            }
        }
        return elecInst;
    }

    /**
     * 当前链路结束
     *
     * @param traceId 当前链路ID
     */
    public void addCompleteNode(String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            MessageLog.e("LinkMonitorManager", "addCompleteNode traceId is null  ");
            return;
        }
        LinkMonitorInfo monitorInfo = monitorInfos.get(traceId);
        if (monitorInfo == null) {
            ErrorLogger.logErrorConcat("addErrorInfo monitorInfo is null  ", traceId, "LinkMonitorManager");
            return;
        }
        // The record is dropped whatever its state. An errored trace is only logged here, since
        // addErrorInfo has already reported its error.
        monitorInfos.remove(traceId);
        if (TextUtils.equals(monitorInfo.getState(), "error")) {
            MessageLog.e("LinkMonitorManager", " addCompleteNode  link  is error" + monitorInfo);
        }
    }

    /**
     * 当链路异常时
     *
     * @param traceId          当前链路ID
     * @param monitorErrorInfo 异常信息
     */
    public void addErrorInfo(String traceId, MonitorErrorInfo monitorErrorInfo) {
        if (TextUtils.isEmpty(traceId)) {
            ErrorLogger.logErrorConcat("addErrorInfo  traceId is null  ", traceId, "LinkMonitorManager");
            return;
        }
        LinkMonitorInfo monitorInfo = monitorInfos.get(traceId);
        if (monitorInfo == null) {
            ErrorLogger.logErrorConcat("addErrorInfo monitorInfo is null  ", traceId, "LinkMonitorManager");
            return;
        }
        // The trace stays in the map after an error, so later calls and addCompleteNode can still
        // find it. monitorErrorInfo must be non-null because its getters are read.
        monitorInfo.setState("error");
        monitorInfo.setMonitorErrorInfo(monitorErrorInfo);
        // The error's point name, code and info fill commitError's errMsg, point and type
        // parameters in that order, and the trace's extras go as extra info.
        MonitorUtils.commitError(monitorInfo.getLinkName(), monitorErrorInfo.getChannelType(),
                userId, monitorErrorInfo.getPointName(), monitorErrorInfo.getErrorCode(),
                monitorErrorInfo.getErrorInfo(), monitorInfo.getExtras());
    }

    /**
     * 链路中追加Count
     */
    public void addCount(String traceId, String countName, long countValue) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        LinkMonitorInfo monitorInfo = monitorInfos.get(traceId);
        // A repeated countName overwrites the earlier value. An unknown trace or an empty name is
        // ignored without logging.
        if (monitorInfo != null && !TextUtils.isEmpty(countName)) {
            monitorInfo.getCountInfo().getCountMap().put(countName, countValue);
        }
    }

    /**
     * 链路中追加其它自定义信息
     */
    public void addExtInfo(String traceId, Map<String, Object> extras) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        LinkMonitorInfo monitorInfo = monitorInfos.get(traceId);
        if (monitorInfo != null && extras != null && extras.size() > 0) {
            Set<String> keySets = extras.keySet();
            for (String key : keySets) {
                Object value = extras.get(key);
                // Entries with a null value or an empty key are skipped; the rest overwrite extras
                // of the same name.
                if (value != null && !TextUtils.isEmpty(key) ) {
                    monitorInfo.getExtras().put(key, value);
                }
            }
        }
    }


    public String startTrace(String linkName, Map<String, Object> extras, CountInfo countInfo) {

        LinkMonitorInfo linkMonitorInfo = new LinkMonitorInfo();
        linkMonitorInfo.setLinkName(linkName);
        int defaultCode = LinkTraceUtils.DEFAULT_CODE;
        // The id joins linkName, "#" and a random UUID, so a link named "send" yields an id
        // starting with "send#". addOrUpdateTrace and removeTraces rely on this by matching ids
        // that contain a given name.
        linkMonitorInfo.setTraceId(StringBuilderPair.appendPair(linkName, "#").append(UUID.randomUUID().toString()).toString());
        if (countInfo != null) {
            linkMonitorInfo.setCountInfo(countInfo);
        } else {
            // Without a caller-supplied CountInfo, a fresh one is built from the current uptime
            // and "none".
            linkMonitorInfo.setCountInfo(new CountInfo(SystemClock.uptimeMillis(), "none"));
        }
        if (extras != null && extras.size() > 0) {
            linkMonitorInfo.getExtras().putAll(extras);
        }
        monitorInfos.put(linkMonitorInfo.getTraceId(), linkMonitorInfo);
        return linkMonitorInfo.getTraceId();
    }

    /**
     * Synchronized so two callers for the same link do not both start a trace. Matching is by
     * substring, so linkName "send" also matches an id beginning with "resend#". The first
     * matching key in iteration order gets the new extras, counts and dimensions merged in, and
     * its id is returned.
     */
    public synchronized String addOrUpdateTrace(String linkName, Map<String, Object> extras, CountInfo countInfo) {
        List<String> tempTraces = new ArrayList<>(monitorInfos.keySet());
        boolean hasContains = false;
        for (int i = 0; i < tempTraces.size(); i++) {
            if (tempTraces.get(i).contains(linkName)) {
                hasContains = true;
                break;
            }
        }
        if (hasContains) {
            LinkMonitorInfo linkMonitorInfo = null;
            List<String> temp = new ArrayList<>(monitorInfos.keySet());
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).contains(linkName)) {
                    linkMonitorInfo = monitorInfos.get(temp.get(i));
                    break;
                }
            }
            if (linkMonitorInfo != null) {
                if (extras != null && extras.size() > 0) {
                    linkMonitorInfo.getExtras().putAll(extras);
                }
                if (countInfo != null) {
                    if (countInfo.getCountMap() != null && countInfo.getCountMap().size() > 0) {
                        linkMonitorInfo.getCountInfo().getCountMap().putAll(countInfo.getCountMap());
                    }
                    if (countInfo.getDimensMap() != null && countInfo.getDimensMap().size() > 0) {
                        linkMonitorInfo.getCountInfo().getDimensMap().putAll(countInfo.getDimensMap());
                    }
                }
            }
            // If the matched entry vanished between the scan and the lookup, a new trace is
            // started instead.
            return linkMonitorInfo != null ? linkMonitorInfo.getTraceId() : startTrace(linkName, extras, countInfo);
        } else {
            return startTrace(linkName, extras, countInfo);
        }
    }

    public void removeTraces(List<String> traceIds) {
        if (traceIds == null || traceIds.size() == 0 || monitorInfos.size() == 0) {
            return;
        }
        // Keys are copied first so entries can be removed while iterating. Matching is by
        // substring, so passing a link name such as "send" removes every trace of that link, plus
        // any id that merely contains the name.
        List<String> temp = new ArrayList<>(monitorInfos.keySet());
        for (String key : temp) {
            for (String traceId : traceIds) {
                if (key.contains(traceId)) {
                    monitorInfos.remove(key);
                }
            }
        }
    }

    /**
     * 上报自定义监控
     *
     * @param monitorErrorInfo 自定义错误
     * @param traceId          链路信息
     */
    public void reportError(MonitorErrorInfo monitorErrorInfo, String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        // Reports directly with the traceId as module name, without looking up or changing the
        // stored record, and sends the error's own extra map.
        MonitorUtils.commitError(traceId, monitorErrorInfo.getChannelType(),
                userId, monitorErrorInfo.getPointName(), monitorErrorInfo.getErrorCode(),
                monitorErrorInfo.getErrorInfo(), monitorErrorInfo.getExtMap());
    }


}
