/*
 * Records named timing points for each page and reports them as one statistics event. Static calls
 * look up or create one shared profiler per page name in a concurrent map. start stamps a begin
 * time and end turns it into a cost, while add and addMtopInfo store ready values. dump folds the
 * points into one message and commits it through TBS.Ext.commitEvent when a load or click point
 * has a positive cost and the event id is positive. It then drops the profiler from the page map
 * and clears its points.
 */
package com.taobao.android.performance.profile;

import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 关键节点跟踪工具
 */
@Deprecated
public class TimeProfiler {

    private static final String TAG = "TimeProfiler";
    /**
     * Shared across threads: onPage adds entries, dump removes its own page, and releaseMem
     * empties the map.
     */
    private static Map<String, TimeProfiler> mPageProfilerMap = new ConcurrentHashMap<String, TimeProfiler>();
    /**
     * Set by the first dump and not cleared again, so each instance dumps once and later calls
     * return an empty string.
     */
    private boolean isDumping = false;
    /**
     * Only dumps with a positive id commit an event. It stays 0 unless withEventId or getProfiler
     * sets it.
     */
    private int mEventId;
    private String mPageName;

    /**
     * Keyed by point name, so start, add or addMtopInfo with an existing name replace that point.
     */
    private Map<String, ProfilerItem> mProfileMap;

    private TimeProfiler(String pageName) {
        super();
        this.mPageName = pageName;
        this.mProfileMap = new ConcurrentHashMap<String, ProfilerItem>();
    }

    /**
     * 选取对应的页面
     * 
     * @param pageName
     */
    public static TimeProfiler getProfiler(int eventId, String pageName) {
        // Because one instance is shared per page, the event id set here holds for every caller of
        // that page until another call changes it.
        return onPage(pageName).withEventId(eventId);
    }

    /**
     * Get TimeProfiler Instance corresponding to the page name
     * 
     * @param pageName
     */
    public static TimeProfiler onPage(String pageName) {
        // Double-checked lookup. The unlocked get serves pages that already exist. The second get
        // under the class lock keeps two threads from each creating a profiler for a new page,
        // with one replacing the other.
        TimeProfiler item = mPageProfilerMap.get(pageName);
        if (item != null) {
            return item;
        }
        synchronized (TimeProfiler.class) {
            item = mPageProfilerMap.get(pageName);
            if (item != null) {
                return item;
            }
            item = new TimeProfiler(pageName);
            mPageProfilerMap.put(pageName, item);
            return item;
        }
    }

    public static void releaseMem() {
        // Drops every page profiler. Callers holding an old instance can still use it, but onPage
        // will hand out new ones.
        if (mPageProfilerMap != null && mPageProfilerMap.entrySet().size() > 0) {
            mPageProfilerMap.clear();
        }
    }

    public TimeProfiler add(String name, long costTime) {
        // A cost of 0 or less is ignored and nothing is stored. A stored cost is positive, so a
        // later end leaves it unchanged.
        if (costTime > 0) {
            ProfilerItem item = new ProfilerItem();
            item.mMethodName = name;
            item.mStartTime = System.currentTimeMillis();
            item.mEndTime = item.mStartTime;
            item.mCostTime = costTime;
            mProfileMap.put(name, item);
            TaoLog.Logd(TAG, TAG + " " + mPageName + " " + item.mMethodName + " CostTime " + costTime + "ms");
        }
        return this;
    }

    public TimeProfiler addMtopInfo(String mtopInfo) {
        // Stored under the fixed key mtop_info with cost 0. dump sees it as a non-load point,
        // finds mtopInfo set, and merges that text into the breakdown instead of a timing.
        ProfilerItem item = new ProfilerItem();
        item.mMethodName = "mtop_info";
        item.mStartTime = System.currentTimeMillis();
        item.mEndTime = item.mStartTime;
        item.mtopInfo = mtopInfo;
        mProfileMap.put("mtop_info", item);
        TaoLog.Logd(TAG, TAG + " " + mPageName + " " + item.mMethodName + " mtopInfo " + mtopInfo + "ms");
        return this;
    }

    public String dump() {
        if (isDumping) {
            return "";
        }
        isDumping = true;
        long beginTime = System.currentTimeMillis();
        Set<Map.Entry<String, ProfilerItem>> dataset = mProfileMap.entrySet();
        String pageName = this.mPageName;
        String total = "";
        String timeStamp = "";
        String extra = "";
        String mtopInfo = "";
        Map<String, String> breakdownInfo = new HashMap<String, String>();
        // The concurrent map's iteration order is unspecified. If both load and click have costs,
        // whichever comes last sets total, timeStamp and extra.
        for (Map.Entry<String, ProfilerItem> entry : dataset) {
            if (TextUtils.isEmpty(entry.getValue().mMethodName)) {
                continue;
            }
            if (entry.getValue().mMethodName.equals("load") || entry.getValue().mMethodName.equals("click")) {
                // A load or click point with cost 0, meaning it was started but not ended, is left
                // out entirely.
                if (entry.getValue().mCostTime > 0) {
                    timeStamp = entry.getValue().mMethodName;
                    total = new StringBuilder("").append(entry.getValue().mCostTime).toString();
                    // extra is null for points from add or from the one-argument end, and
                    // appending null yields the text null.
                    extra = new StringBuilder("").append(entry.getValue().extra).toString();
                }
            } else if (entry.getValue().mCostTime >= 0) {
                if (TextUtils.isEmpty(entry.getValue().mtopInfo)) {
                    breakdownInfo.put(entry.getValue().mMethodName,
                            new StringBuilder("").append(entry.getValue().mCostTime).toString());
                } else {
                    mtopInfo = entry.getValue().mtopInfo;
                }
            }
        }

        String message = "";
        // Without a load or click point with positive cost, or without a positive event id,
        // nothing is committed and an empty message is returned.
        if (!TextUtils.isEmpty(timeStamp) && mEventId > 0) {
            String hits = "";
            if (TextUtils.isEmpty(mtopInfo)) {
                hits = breakdownInfo.toString();
            } else {
                // Example: breakdown {parse=300} and mtopInfo api=x give {parse=300,api=x}. The
                // closing brace is replaced by a comma and then appended again, which merges the
                // mtop text into the map's text form.
                hits = breakdownInfo.toString().replace('}', ',').concat(mtopInfo).concat("}");
            }
            StringBuilder builder = new StringBuilder("TimeProfiler ");
            builder.append(mPageName)
                    .append(" ")
                    .append(timeStamp)
                    .append(" CostTime ");
            builder.append(total)
                    .append("msarg3=")
                    .append(extra)
                    .append(" kvs=");
            message = builder.append(hits).toString();

            // Passes the page, event id, the load or click name, its cost, extra and the merged
            // breakdown text.
            TBS.Ext.commitEvent(pageName,
                    mEventId, timeStamp, total, extra, hits);
            TaoLog.Logd(TAG, message);
        }
        // Removed and cleared even when nothing was committed, so the next onPage for this page
        // builds a fresh profiler.
        mPageProfilerMap.remove(pageName);

        mProfileMap.clear();
        long endTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(timeStamp)) {
            TaoLog.Logw(TAG, TAG + " Page cann't find load event");
        }
        TaoLog.Logd(TAG, "dump time =" + (endTime - beginTime));
        return message;
    }

    /**
     * Stop Time counting，只针对第一次
     * 
     * @param name
     */
    public TimeProfiler end(String name) {
        ProfilerItem item = mProfileMap.get(name);
        if (item == null) {
            TaoLog.Logw(TAG, new StringBuilder(TAG).append(" Page ").append(mPageName).append(" None Start Method").append(name).toString());

            return this;
        }

        // Only the first end counts. Once the cost is positive, repeated calls change nothing.
        if (item.mCostTime <= 0) {
            item.mEndTime = System.currentTimeMillis();
            if (item.mStartTime > 0) {
                item.mCostTime = item.mEndTime - item.mStartTime;
                TaoLog.Logd(
                        TAG,
                        new StringBuilder(TAG).append(" ").append(mPageName).append(" ").append(item.mMethodName)
                                .append(" CostTime ").append(item.mCostTime).append("ms").toString());
            } else {
                // A point without a positive start time cannot be timed, so it is discarded.
                mProfileMap.remove(name);
            }
        }
        return this;
    }

    /**
     * 获取某个事件的耗时<BR/>
     * 
     * @param name
     */
    public long getTimeByPointName(String name) {
        // Returns 0 for a point that was started but not yet ended.
        return mProfileMap.get(name).mCostTime;
    }

    /**
     * Start Time counting
     * 
     * @param name
     */
    public TimeProfiler start(String name) {
        // Replaces any point of the same name, so calling start again restarts its timing.
        ProfilerItem item = new ProfilerItem();
        item.mMethodName = name;
        item.mStartTime = System.currentTimeMillis();
        item.mCostTime = 0;
        mProfileMap.put(name, item);

        return this;
    }

    public TimeProfiler withEventId(int eventId) {
        mEventId = eventId;
        return this;
    }

    /**
     * Start current event monitoring
     * 
     * @param pageName
     */
    public static TimeProfiler start(int eventId, String pageName, String event) {
        TimeProfiler profiler = getProfiler(eventId, pageName);
        profiler.start(event);
        return profiler;
    }

    public TimeProfiler end(String name, String extra) {
        ProfilerItem item = mProfileMap.get(name);
        if (item == null) {
            TaoLog.Logw(
                    TAG,
                    new StringBuilder(TAG).append(" Page ").append(mPageName).append(" None Start Method")
                            .append(name).toString());

            return this;
        }
        // extra is stored even when the point has already ended. A second call can therefore
        // change the text dump reports while keeping the first cost.
        item.extra = extra;
        if (item.mCostTime <= 0) {
            item.mEndTime = System.currentTimeMillis();
            if (item.mStartTime > 0) {
                item.mCostTime = item.mEndTime - item.mStartTime;
                TaoLog.Logd(
                        TAG,
                        new StringBuilder(TAG).append(" ").append(mPageName).append(" ").append(item.mMethodName)
                                .append(" CostTime ").append(item.mCostTime).append("ms").toString());
            } else {
                mProfileMap.remove(name);
            }
        }
        return this;
    }

    /**
     * 结束事件打点监控
     * 
     * @param pageName
     */
    public static TimeProfiler end(int eventId, String pageName, String event) {

        TimeProfiler profiler = getProfiler(eventId, pageName);
        profiler.end(event);
        return profiler;
    }

    public static String dump(int eventId, String pageName) {
        TimeProfiler profiler = getProfiler(eventId, pageName);
        return profiler.dump();
    }

    private class ProfilerItem {

        long mStartTime;
        long mEndTime;
        /**
         * 0 means not yet ended. A positive value is final for end.
         */
        long mCostTime;
        String mMethodName;
        String mtopInfo;
        String extra;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("MethodName =");
            return builder.append(mMethodName)
                    .append(" CostTime =").append(mCostTime).append("ms\r\n").toString();
        }

    }
}
