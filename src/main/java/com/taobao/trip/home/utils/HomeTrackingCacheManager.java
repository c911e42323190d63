/*
 * Batches guess-like report strings from home tracking and sends them in one network request once
 * ten are queued or when flush is called. Each SPM is accepted once until clearReportedSpms resets
 * the record, so repeated offers of the same SPM are dropped. A config switch read when the
 * singleton is built can turn the whole path off, and then adding and flushing do nothing.
 */
package com.taobao.trip.home.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.net.HomeGuesslikeReportNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe cache manager with size-based flush
 */
public class HomeTrackingCacheManager {

    /**
     * Pending report strings; the synchronized wrapper keeps each individual add, get or clear
     * consistent across threads.
     */
    private final List<String> trackList = Collections.synchronizedList(new ArrayList<>());

    /**
     * SPMs already accepted into a batch; entries survive a flush, so an SPM stays blocked until
     * clearReportedSpms runs.
     */
    private final Set<String> reportedSpms = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private boolean isEnabled() {
        return enabled;
    }

    private boolean enabled = false;


    // Singleton with lazy initialization
    public static HomeTrackingCacheManager getInstance() {
        return HomeTrackingCacheManagerHolder.INSTANCE;
    }

    // Private constructor for singleton
    private HomeTrackingCacheManager() {
        // Read only once, when the singleton is built, so later config changes have no effect on
        // this instance; defaults to enabled.
        enabled = UniApi.getConfigService().getBoolean("zenvelix_home_page", "enable_gul_tracking", true);
    }

    // Initialization-on-demand holder idiom
    private static class HomeTrackingCacheManagerHolder {
        private static final HomeTrackingCacheManager INSTANCE = new HomeTrackingCacheManager();
    }


    private void flushReports() {
        if (!isEnabled()) {
            return;
        }
        if (trackList.isEmpty()) {
            return;
        }
        UniApi.getLogger().d("HomeTrackingCacheManage", "Reporting " + trackList.size());
        StringBuilder builder = new StringBuilder();
        String reportInfo = null;
        // Joins non-empty entries with semicolons, so the entries a, empty and b produce a;b.
        for (int i = 0; i < trackList.size(); i++) {
            reportInfo = trackList.get(i);
            if (reportInfo == null || reportInfo.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(";");
            }
            builder.append(reportInfo);
        }
        // Cleared before sending, so a failed request loses those entries; the callbacks only log.
        trackList.clear();
        HomeGuesslikeReportNet.Request request = new HomeGuesslikeReportNet.Request();
        JSONObject jsonObject = new JSONObject();
        String guessLikeList = builder.toString();
        // The joined ids go into the idList field of a JSON string stored in the request's
        // extParams, with scene fixed to guessLike.
        jsonObject.put("idList", guessLikeList);
        jsonObject.put("scene", "guessLike");
        String extJson = jsonObject.toJSONString();
        FusionCallBack callBack = new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                UniApi.getLogger().d("HomeTrackingCacheManage", "Reporting gyl spm onFailed");
            }

            @Override
            public void onFinish(FusionMessage message) {

                super.onFinish(message);
                UniApi.getLogger().d("HomeTrackingCacheManage", "Reporting gyl spm onFinish");

            }
        };
        request.extParams = extJson;
        GuessLikeReportMessage msg = new GuessLikeReportMessage(request, HomeGuesslikeReportNet.Response.class);
        msg.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(msg);
    }

    // Add tracking item
    public void addTrackItem(JSONObject data, String spmInfo) {
        if (!isEnabled()) {
            return;
        }
        UniApi.getLogger().d("HomeTrackingCacheManage", "📦 Adding tracking data with SPM: " + spmInfo);
        // Deduplication applies only to a non-empty SPM; items with a null or empty SPM are never
        // skipped here.
        if(!TextUtils.isEmpty(spmInfo) && reportedSpms.contains(spmInfo)) {
            // 这里打下日志吧
            UniApi.getLogger().d("HomeTrackingCacheManage", "SPM already reported, skip: " + spmInfo);
            return;
        }
        String reportData = data.getString("reportData");
        if(TextUtils.isEmpty(reportData)) {
            return;
        }
        // The SPM is recorded only after its data is queued, so an item rejected for missing
        // reportData can be offered again later.
        trackList.add(reportData);
        // ConcurrentHashMap-backed set does not accept null
        if (spmInfo != null) {
            reportedSpms.add(spmInfo);
        }
        // 这里打下日志吧
        UniApi.getLogger().d("HomeTrackingCacheManage", "addTrackItems: " + data + ", SPM: " + spmInfo);
        // ✅ size-based flush
        if (trackList.size() >= 10) {
            // Flushing happens inside this call once ten or more entries are queued.
            flushReports();
        }
    }

    public void clearReportedSpms() {
        reportedSpms.clear();
    }


    // Manual flush
    public void flush() {
        // Sends whatever is queued regardless of the ten-item threshold; does nothing when
        // disabled or when the queue is empty.
        flushReports();
    }
}
