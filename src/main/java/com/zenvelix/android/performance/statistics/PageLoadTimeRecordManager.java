/*
 * Times named loading stages of one page and sends them as one tracking event. stageStart stores a
 * StageTime under a stage name, and stageEnd sets its end and stores the duration as a string in a
 * second map. pageInitStart and renderEnd also open and close a combined "total" stage.
 * reportPageLoadTime or reportStage merge both maps with caller arguments and the page's spm
 * values, send the event, then clear state; reportStage given a name drops only that stage. A
 * start must come before its matching end.
 */
package com.zenvelix.android.performance.statistics;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenvelix.android.performance.PagePerformanceKit;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.util.DebugLogWithLogger;
import app.util.StringPair;
import app.util.StringPairBuilder;

public class PageLoadTimeRecordManager {

    public static final String STAGE_PRE_START = "Start";
    public static final String STAGE_PRE_END = "End";
    public static final String STAGE_ROUTER = "router";
    public static final String STAGE_PAGE_INIT = "pageInit";
    public static final String STAGE_DATA_PARSE = "dataParse";
    public static final String STAGE_REQUEST_SERVER_DATA = "requestServerData";
    public static final String STAGE_GET_DATA = "getData";
    public static final String STAGE_RENDER = "render";

    private String mSpmCount;
    private String mSpmUrl;
    private Activity activity;
    /**
     * One entry per stage name; starting a stage again replaces its entry.
     */
    private Map<String, StageTime> stageTimes = new HashMap<>();
    /**
     * Durations are kept as decimal strings so they can be merged straight into the event map.
     */
    private Map<String, String> stageDurations = new HashMap<>();

    public PageLoadTimeRecordManager(Activity activity, String spmCount, String spmUrl) {
        this.activity = activity;
        this.mSpmCount = spmCount;
        this.mSpmUrl = spmUrl;
    }

    private void reset() {
        stageTimes.clear();
        stageDurations.clear();
    }

    public void getDataEnd(long autoEnd) {
        stageEnd(STAGE_GET_DATA, autoEnd);
    }

    public void getDataStart(long autoStart) {
        stageStart(STAGE_GET_DATA, autoStart);
    }

    public void pageInitEnd(long autoEnd) {
        stageEnd(STAGE_PAGE_INIT, autoEnd);
    }

    public void pageInitStart(long autoStart) {
        stageStart(STAGE_PAGE_INIT, autoStart);
        // "total" starts with page init and ends in renderEnd, so it spans the whole load.
        stageStart("total", autoStart);
    }

    public void renderEnd(long autoEnd) {
        stageEnd(STAGE_RENDER, autoEnd);
        stageEnd("total", autoEnd);
    }

    public void renderStart(long autoStart) {
        stageStart(STAGE_RENDER, autoStart);
    }

    public void reportPageLoadTime(boolean success, boolean isFirstRender, CACHE_TYPE cacheType, HashMap<String, String> args) {
        HashMap<String, String> map = new HashMap<>();
        if (args != null) {
            map.putAll(args);
        }
        map.put("spmCnt", mSpmCount);
        map.put("success", String.valueOf(success));
        map.put("spm-url", mSpmUrl);
        map.put("isFirstRender", isFirstRender ? "1" : "0");
        // A null cacheType reports "0", the same as CACHE_TYPE_NO.
        map.put("isCache", cacheType != null ? String.valueOf(cacheType.getValue()) : "0");
        if (!stageDurations.isEmpty()) {
            map.putAll(stageDurations);
            // Skipped when caller args already hold "total". Otherwise, outside the first render,
            // total is the sum of getData and render only: with getData "120" and render "80" it
            // is "200".
            if (!isFirstRender && !map.containsKey("total")) {
                long total = 0;
                Set<String> keySet = stageDurations.keySet();
                for (String key : keySet) {
                    if (!"getData".equals(key) && !"render".equals(key)) {
                        continue;
                    }
                    String value = stageDurations.get(key);
                    total += parseLong(value);
                }
                map.put("total", String.valueOf(total));
            }
        }

        // Each stage adds its start and end timestamps; a stage that was never ended reports an
        // end of 0.
        Set<String> timeKeys = stageTimes.keySet();
        for (String key : timeKeys) {
            StageTime st = stageTimes.get(key);
            if (st != null) {
                map.put(StringPair.concatPair(key, "Start"), String.valueOf(st.start));
                map.put(key + "End", String.valueOf(st.end));
            }
        }

        UniApi.g().trackCommitEvent("page_load_time_record", "page_zenvelix_common", map);

        // The second upload needs the "h5_perf_data_monitor" switch (default off) and an spmCount
        // with at least two dot-separated segments, of which only the first two are used.
        if (PagePerformanceKit.getInstance().isPreReqEnable("h5_perf_data_monitor", false)
                && !TextUtils.isEmpty(mSpmCount)) {
            String[] tmpSpm = mSpmCount.split("\\.");
            if (tmpSpm.length > 1) {
                UniApi.g().uploadClickProps(null, "H5PerformanceTimeTrace", map,
                        StringPairBuilder.appendPair(new StringBuilder().append(tmpSpm[0]).append("."), tmpSpm[1], ".performance.timeTrace"));
            }
        }

        DebugLogWithLogger.logDebugWith("report args = ", JSON.toJSONString(map),
                UniApi.c(), "PageLoadTimeRecordManager");
        // Clearing after the report means the next load starts with empty maps.
        reset();
    }

    /**
     * Returns 0 for empty or non-numeric text, so one bad value cannot stop the total.
     */
    private long parseLong(String value) {
        long result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void reportStage(String stageName, HashMap<String, String> args) {
        HashMap<String, String> map = new HashMap<>();
        if (args != null) {
            map.putAll(args);
        }
        map.put("spmCnt", mSpmCount);

        if (!TextUtils.isEmpty(stageName)) {
            // A stage with no recorded duration is sent as the text "null".
            map.put(stageName, String.valueOf(stageDurations.get(stageName)));
            StageTime st = stageTimes.get(stageName);
            if (st != null) {
                map.put(StringPair.concatPair(stageName, "Start"), String.valueOf(st.start));
                map.put(stageName + "End", String.valueOf(st.end));
            }
            // Only this stage is removed; other stages stay for later reports.
            stageDurations.remove(stageName);
            stageTimes.remove(stageName);
        } else {
            if (!stageDurations.isEmpty()) {
                map.putAll(stageDurations);
            }
            Set<String> timeKeys = stageTimes.keySet();
            for (String key : timeKeys) {
                StageTime st = stageTimes.get(key);
                if (st != null) {
                    map.put(StringPair.concatPair(key, "Start"), String.valueOf(st.start));
                    map.put(key + "End", String.valueOf(st.end));
                }
            }
            reset();
        }
        UniApi.g().trackCommitEvent("page_load_time_record", "page_zenvelix_common", map);
        DebugLogWithLogger.logDebugWith("report args = ", JSON.toJSONString(map),
                UniApi.c(), "PageLoadTimeRecordManager");
    }

    public void routerEnd(long autoEnd) {
        stageEnd(STAGE_ROUTER, autoEnd);
    }

    public void routerStart(long autoStart) {
        stageStart(STAGE_ROUTER, autoStart);
    }

    public void stageEnd(String stageName, long autoEnd) {
        if (TextUtils.isEmpty(stageName)) return;
        StageTime st = stageTimes.get(stageName);
        // An end with no matching start is ignored.
        if (st != null && st.start > 0) {
            // A non-positive autoEnd means "use the current clock"; stageStart follows the same
            // rule.
            st.end = autoEnd > 0 ? autoEnd : System.currentTimeMillis();
            // Start 1000 and end 1250 give "250". Equal times give "1" so a zero is never sent,
            // and an end before its start gives "-1".
            if (st.end > st.start) {
                stageDurations.put(stageName, String.valueOf(st.end - st.start));
            } else if (st.end == st.start) {
                stageDurations.put(stageName, String.valueOf(1));
            } else {
                stageDurations.put(stageName, String.valueOf(-1));
            }
        }
    }

    public void stageStart(String stageName, long autoStart) {
        if (TextUtils.isEmpty(stageName)) return;
        StageTime st = new StageTime();
        st.start = autoStart > 0 ? autoStart : System.currentTimeMillis();
        // Overwrites any earlier entry, so an earlier end time for this stage is lost.
        stageTimes.put(stageName, st);
    }

    /**
     * getValue is the number sent as "isCache".
     */
    public enum CACHE_TYPE {
        CACHE_TYPE_NO(0),
        CACHE_TYPE_ING(1),
        CACHE_TYPE_DONE(2);

        private int mValue;

        CACHE_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * end stays 0 until stageEnd sets it.
     */
    public static class StageTime {
        public long start;
        public long end;
    }
}
