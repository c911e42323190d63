/*
 * Gathers one page load's record in three kinds of state: time fields stamped by the lifecycle
 * callbacks, counters bumped per event, and two string maps for facts and host values. Error
 * callbacks build a report from a getExtraInfo snapshot and commit it at once through
 * MonitorUtils. commitPerformance, reached from trackPageLeave or onDestory, turns the times into
 * durations with since and reports them at most once, and only after onLoadUrl has run.
 */
package mivevan.android.unicorn.adapter;

import android.app.Activity;
import android.os.Bundle;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.logger.AppLogger;
import mivevan.android.unicorn.interfaces.ITrackAdapter;
import mivevan.android.unicorn.monitor.MonitorUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects what one web page's load did: its times (created, load started, status received, first
 * content T0/T1/T2, finished), the counts of bridge calls, gateway calls, offline and image cache
 * hits, and the page's host values. Errors are committed as they come; the load's performance is
 * committed once, when the page is left or destroyed.
 */
public class TrackAdapterImpl implements ITrackAdapter {

    private final String url;
    private final AppLogger logger;
    /**
     * Host values are kept apart so getWebHostContent reads only them, but are merged into every
     * report; "urc_status" among them picks the cache type.
     */
    private final Map<String, String> webHostContent = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap rejects null keys and values; the constructor and trackAPlusData check
     * before putting.
     */
    private final Map<String, String> extraInfo = new ConcurrentHashMap<>();

    /**
     * createTime, loadUrlTime and finishTime are stamped here from currentTimeMillis, while
     * statusStartTime and T0 to T2 come from callers; since only yields durations when those share
     * that clock.
     */
    private long createTime;
    private long loadUrlTime;
    private long statusStartTime;
    private long t0;
    private long t1;
    private long t2;
    private long finishTime;
    private int bridgeCalls;
    private int bridgeFailures;
    private int mtopCalls;
    private int mtopFailures;
    private int fcacheLoads;
    private int phenixCacheImages;
    /**
     * Set under the lock in commitPerformance so a page is reported once.
     */
    private boolean committed;

    public TrackAdapterImpl(Activity activity, String url, Bundle arguments, AppLogger logger) {
        this.url = url;
        this.logger = logger;
        if (url != null) {
            extraInfo.put("url", url);
        }
        if (activity != null) {
            extraInfo.put("activity", activity.getClass().getSimpleName());
        }
        if (arguments != null && arguments.getString("_fli_from") != null) {
            extraInfo.put("from", arguments.getString("_fli_from"));
        }
    }

    /** The page's facts for error reports: URL, host values and counters so far. */
    public Map<String, String> getExtraInfo() {
        // A new map each call, so callers can add keys such as errorUrl without touching stored
        // state. Later puts win: a host value named "url" replaces the constructor's url, and the
        // counters overwrite any same-named key.
        Map<String, String> info = new HashMap<>(extraInfo);
        info.putAll(webHostContent);
        info.put("bridgeCalls", String.valueOf(bridgeCalls));
        info.put("mtopCalls", String.valueOf(mtopCalls));
        info.put("fcacheLoads", String.valueOf(fcacheLoads));
        return info;
    }

    @Override
    public void onCreate() {
        createTime = System.currentTimeMillis();
    }

    @Override
    public void onNewWebview() {
        extraInfo.put("newWebview", "true");
    }

    @Override
    public void setPreRender(boolean preRender) {
        extraInfo.put("preRender", String.valueOf(preRender));
    }

    @Override
    public void onLoadUrl() {
        loadUrlTime = System.currentTimeMillis();
    }

    @Override
    public void onPageReceivedStatusStart(long startTime) {
        statusStartTime = startTime;
    }

    @Override
    public void onPageReceivedT0(long t0) {
        this.t0 = t0;
    }

    @Override
    public void onPageReceivedT1(long t1) {
        this.t1 = t1;
    }

    @Override
    public void onPageReceivedT2(long t2) {
        this.t2 = t2;
    }

    @Override
    public void onPageFinish() {
        finishTime = System.currentTimeMillis();
    }

    @Override
    public void addJsError(String url, String code, String message) {
        Map<String, String> info = getExtraInfo();
        info.put("errorUrl", url);
        MonitorUtils.monitorAlarmCommitFailed(logger, "jsError", code, message, info);
    }

    @Override
    public void addNetworkError(String url, String request) {
        Map<String, String> info = getExtraInfo();
        info.put("errorUrl", url);
        // The code is fixed and the failed request goes in as the message.
        MonitorUtils.monitorAlarmCommitFailed(logger, "networkError", "NETWORK_ERROR", request, info);
    }

    @Override
    public void addMtop(FusionMessage msg, long timecost, boolean isSuccess) {
        mtopCalls++;
        if (!isSuccess) {
            mtopFailures++;
        }
    }

    @Override
    public void onRecvMtop() {
        // Milliseconds since onCreate; a later call overwrites the earlier value.
        extraInfo.put("recvMtop", String.valueOf(System.currentTimeMillis() - createTime));
    }

    @Override
    public void callBridge(String source, int result, String info) {
        bridgeCalls++;
        // Any non-zero result counts as a failure.
        if (result != 0) {
            bridgeFailures++;
        }
    }

    @Override
    public void callFCacheLoad(String url, long cost, String debug, String type, String message) {
        fcacheLoads++;
    }

    @Override
    public void incrementPhenixCacheImage() {
        phenixCacheImages++;
    }

    @Override
    public void setDebugInfo(String url, String key) {
        // Argument order is reversed against the map: key is the map key and url the value.
        extraInfo.put(key, url);
    }

    @Override
    public String getWebHostContent(String key) {
        return webHostContent.get(key);
    }

    @Override
    public void setWebHostContent(String key, String value) {
        if (key != null && value != null) {
            webHostContent.put(key, value);
        }
    }

    @Override
    public void trackAPlusData(String key, String value) {
        if (key != null && value != null) {
            extraInfo.put(key, value);
        }
    }

    @Override
    public void trackPageLeave() {
        commitPerformance();
    }

    @Override
    public void onDestory() {
        commitPerformance();
    }

    /** Times are from the start of the load; a step the page never reached counts 0. */
    private synchronized void commitPerformance() {
        // Without a load start there is nothing to measure; committed stays false, so a later call
        // after onLoadUrl can still report.
        if (committed || loadUrlTime == 0) {
            return;
        }
        committed = true;
        // No "urc_status" host value means the page counts as "online".
        String cacheType = webHostContent.containsKey("urc_status") ? webHostContent.get("urc_status") : "online";
        // Durations: creation to load start, then T0, T1, T2 from load start and again from
        // creation. E.g. created 1000, loaded 1200, T0 1500, T1 and T2 never: 200; 300, 0, 0; 500,
        // 0, 0.
        MonitorUtils.pagePerformance(logger, url, cacheType, fcacheLoads > 0,
                loadUrlTime - createTime,
                since(loadUrlTime, t0), since(loadUrlTime, t1), since(loadUrlTime, t2),
                since(createTime, t0), since(createTime, t1), since(createTime, t2));
        // Status and finish times, failure counts and image cache hits only reach this debug log,
        // not pagePerformance.
        logger.d("TrackAdapter", "page %s: status %d ms, finish %d ms, bridge %d/%d failed, mtop %d/%d failed, images from cache %d",
                url, since(loadUrlTime, statusStartTime), since(loadUrlTime, finishTime), bridgeFailures, bridgeCalls,
                mtopFailures, mtopCalls, phenixCacheImages);
    }

    private static long since(long start, long time) {
        // Both ends must be set: since(1200, 0) and since(0, 1500) both give 0.
        return time > 0 && start > 0 ? time - start : 0;
    }
}
